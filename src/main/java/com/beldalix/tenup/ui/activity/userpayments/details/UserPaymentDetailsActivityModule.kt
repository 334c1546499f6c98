/*
 * Dagger bindings that expose the detail activity as the contract's view and the injected detail
 * presenter as the contract's presenter.
 */
package com.beldalix.tenup.ui.activity.userpayments.details

import dagger.Binds
import dagger.Module

@Module
abstract class UserPaymentDetailsActivityModule {


    @Binds
    abstract fun bindView(userPayments: UserPaymentDetailsActivity)
            : UserPaymentDetailsActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: UserPaymentDetailsActivityPresenter)
            : UserPaymentDetailsActivityContract.Presenter
}
