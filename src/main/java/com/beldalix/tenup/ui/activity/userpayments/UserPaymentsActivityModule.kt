/*
 * Binds the presenter and activity to the contract's Presenter and View types, so anything
 * injecting those interfaces receives these classes.
 */
package com.beldalix.tenup.ui.activity.userpayments

import dagger.Binds
import dagger.Module

@Module
abstract class UserPaymentsActivityModule {
    @Binds
    abstract fun bindPresenter(presenter: UserPaymentsActivityPresenter): UserPaymentsActivityContract.Presenter

    @Binds
    abstract fun bindView(view: UserPaymentsActivity): UserPaymentsActivityContract.View

}
