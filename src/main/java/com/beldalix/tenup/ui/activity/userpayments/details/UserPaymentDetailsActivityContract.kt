/*
 * Declares the callbacks a payment detail screen implements; the presenter interface declares
 * nothing beyond its type.
 */
package com.beldalix.tenup.ui.activity.userpayments.details

interface UserPaymentDetailsActivityContract {

    interface Presenter {
    }

    interface View {
        fun setTitle(title: String)

        fun showProducts(cells: List<com.beldalix.tenup.adapter.UserPaymentProductsAdapter.Cell>)
        fun showDetails(title: String?, amount: String, reference: String?, note: String?)
    }
}
