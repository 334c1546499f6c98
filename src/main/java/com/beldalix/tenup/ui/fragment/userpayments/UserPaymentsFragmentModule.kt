/*
 * Dagger bindings that let the fragment serve as the contract View and supply
 * UserPaymentsFragmentPresenter wherever the Presenter interface is injected.
 */
package com.beldalix.tenup.ui.fragment.userpayments

import dagger.Binds
import dagger.Module

@Module
abstract class UserPaymentsFragmentModule {

    @Binds
    abstract fun bindView(self: UserPaymentsFragment): UserPaymentsFragmentContract.View

    @Binds
    abstract fun bindPresenter(self: UserPaymentsFragmentPresenter): UserPaymentsFragmentContract.Presenter
}
