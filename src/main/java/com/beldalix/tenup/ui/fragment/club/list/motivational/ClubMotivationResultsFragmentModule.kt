/*
 * Dagger bindings that provide this fragment as the contract's View and
 * ClubMotivationResultsFragmentPresenter as its Presenter for injection.
 */
package com.beldalix.tenup.ui.fragment.club.list.motivational

import dagger.Binds
import dagger.Module

@Module
abstract class ClubMotivationResultsFragmentModule {

    @Binds
    abstract fun bindView(f: ClubMotivationResultsFragment): ClubMotivationalResultsFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ClubMotivationResultsFragmentPresenter): ClubMotivationalResultsFragmentContract.Presenter
}
