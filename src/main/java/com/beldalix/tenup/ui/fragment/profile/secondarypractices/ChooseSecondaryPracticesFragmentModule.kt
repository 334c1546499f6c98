/*
 * Lets Dagger supply this presenter and this fragment wherever the Presenter or View contract type
 * is injected, so the two only see each other through the contract.
 */
package com.beldalix.tenup.ui.fragment.profile.secondarypractices

import dagger.Binds
import dagger.Module

/**
 * In this module we bind presenter and view dependencies
 */
@Module
abstract class ChooseSecondaryPracticesFragmentModule {
    @Binds
    abstract fun bindPresenter(
        presenter: ChooseSecondaryPracticesFragmentPresenter,
    ): ChooseSecondaryPracticesFragmentContract.Presenter

    @Binds
    abstract fun bindView(
        fragment: ChooseSecondaryPracticesFragment,
    ): ChooseSecondaryPracticesFragmentContract.View
}
