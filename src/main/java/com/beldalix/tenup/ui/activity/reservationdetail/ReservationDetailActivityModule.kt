/*
 * Binds the concrete presenter and activity to the contract interfaces, so injection supplies them
 * wherever those interfaces are requested.
 */
package com.beldalix.tenup.ui.activity.reservationdetail

import dagger.Binds
import dagger.Module

@Module
abstract class ReservationDetailActivityModule {

    @Binds
    abstract fun bindPresenter(presenter: ReservationDetailActivityPresenter): ReservationDetailActivityContract.Presenter

    @Binds
    abstract fun bindView(view: ReservationDetailActivity): ReservationDetailActivityContract.View
}
