/*
 * Dagger module that binds ClubEquipmentsFragment as the contract's View and
 * ClubEquipmentsFragmentPresenter as its Presenter.
 */
package com.beldalix.tenup.ui.fragment.club.equipments

import dagger.Binds
import dagger.Module

@Module
abstract class ClubEquipmentsFragmentModule {
    @Binds
    abstract fun bindView(fragment: ClubEquipmentsFragment): ClubEquipmentsFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ClubEquipmentsFragmentPresenter): ClubEquipmentsFragmentContract.Presenter
}
