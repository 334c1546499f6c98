/*
 * Maps the contract Presenter to ChoosePadelLevelFragmentPresenter and its View constructor
 * parameter to the fragment, linking the two through injection.
 */
package com.beldalix.tenup.ui.fragment.profile.padellevel

import dagger.Binds
import dagger.Module

@Module
abstract class ChoosePadelLevelFragmentModule {
    @Binds
    abstract fun bindPresenter(presenter: ChoosePadelLevelFragmentPresenter): ChoosePadelLevelFragmentContract.Presenter

    @Binds
    abstract fun bindView(fragment: ChoosePadelLevelFragment): ChoosePadelLevelFragmentContract.View
}
