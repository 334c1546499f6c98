/*
 * Binds the presenter and the fragment to their contract interfaces, so Dagger can build the
 * presenter with the fragment as its view.
 */
package com.beldalix.tenup.ui.fragment.tournamentregistration

import dagger.Binds
import dagger.Module

@Module
abstract class TournamentRegistrationsFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: TournamentRegistrationsFragmentPresenter): TournamentRegistrationsFragmentContract.Presenter

    @Binds
    abstract fun bindView(fragment: TournamentRegistrationsFragment): TournamentRegistrationsFragmentContract.View
}
