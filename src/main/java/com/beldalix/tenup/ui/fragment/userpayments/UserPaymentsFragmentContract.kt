/*
 * Defines the MVP pair for the payments list. The presenter receives the host as an untyped
 * WeakReference together with the payment state, handles list events by position and drives the
 * view through these callbacks.
 */
package com.beldalix.tenup.ui.fragment.userpayments

import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import java.lang.ref.WeakReference

interface UserPaymentsFragmentContract {

    interface View {
        fun showProgress(show: Boolean)

        fun showAddToCartDialog(position: Int)

        fun showMessage(message: String)

        fun openPaymentDetails(payment: GetUserPaymentsUseCase.PaymentItem, currentUserMemberId: String, isChefFamille: Boolean)

        fun showPaymentCells(paymentCells: List<com.beldalix.tenup.adapter.UserPaymentsAdapter.Cell>)

        fun showEmptyState(title: String, subtitle: String)
    }

    interface Presenter {
        fun attachView(view: WeakReference<*>, type: GetUserPaymentsUseCase.PaymentState)

        fun detachView()

        fun refreshPaymentCells(refreshPayments: Boolean = true)

        fun setPaymentCells(payments: List<GetUserPaymentsUseCase.PaymentItem>, chefDeFamilleMemberId: String, currentUserMemberId: String)

        /**
         * The default false is used for the first tap in the list; the fragment's dialog button
         * repeats the call with true.
         */
        fun onAddWaitingPaymentToCartClicked(position: Int, addToCart: Boolean = false)

        fun onItemClicked(position: Int)
    }
}
