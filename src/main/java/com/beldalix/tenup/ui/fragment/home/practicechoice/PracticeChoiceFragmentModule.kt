/*
 * Dagger bindings that provide the presenter and the fragment under their contract interfaces, so
 * injection sites ask only for the interfaces.
 */
package com.beldalix.tenup.ui.fragment.home.practicechoice

import dagger.Binds
import dagger.Module

@Module
abstract class PracticeChoiceFragmentModule {
    @Binds
    abstract fun bindPresenter(presenter: PracticeChoiceFragmentPresenter): PracticeChoiceFragmentContract.Presenter

    @Binds
    abstract fun bindView(view: PracticeChoiceFragment): PracticeChoiceFragmentContract.View
}
