/*
 * These Dagger bindings provide the presenter as the contract Presenter and the fragment as the
 * contract View, so each can be injected through its interface.
 */
package com.beldalix.tenup.ui.fragment.club.players

import dagger.Binds
import dagger.Module

@Module
abstract class ClubPlayersListFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: ClubPlayersListFragmentPresenter): ClubPlayersListFragmentContract.Presenter

    @Binds
    abstract fun bindView(fragment: ClubPlayersListFragment): ClubPlayersListFragmentContract.View
}
