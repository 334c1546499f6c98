/*
 * Dagger module that binds LeisureRecordsActivityPresenter and LeisureRecordsActivity to the
 * contract's Presenter and View interfaces, so any injection site asking for either interface gets
 * these classes.
 */
package com.beldalix.tenup.ui.activity.stats.leisurerecords

import dagger.Binds
import dagger.Module

@Module
abstract class LeisureRecordsActivityModule {

    @Binds
    abstract fun bindPresenter(presenter: LeisureRecordsActivityPresenter): LeisureRecordsActivityContract.Presenter

    @Binds
    abstract fun bindView(view: LeisureRecordsActivity): LeisureRecordsActivityContract.View
}
