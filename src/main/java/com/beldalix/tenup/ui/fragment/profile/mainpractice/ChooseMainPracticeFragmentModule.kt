/*
 * Dagger binds the fragment as the contract View and the presenter as its Presenter, so injecting
 * either yields these classes.
 */
package com.beldalix.tenup.ui.fragment.profile.mainpractice

import dagger.Binds
import dagger.Module

@Module
abstract class ChooseMainPracticeFragmentModule {
    @Binds abstract fun bindView(view: ChooseMainPracticeFragment): ChooseMainPracticeFragmentContract.View
    @Binds abstract fun bindPresenter(presenter: ChooseMainPracticeFragmentPresenter): ChooseMainPracticeFragmentContract.Presenter
}
