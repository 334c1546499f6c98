/*
 * Defines the calls a presenter can make on the payments screen: title, messages, progress, empty
 * state, the three payment lists, and the club list with its preselected position; Presenter
 * declares no methods.
 */
package com.beldalix.tenup.ui.activity.userpayments

import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase

interface UserPaymentsActivityContract {

    interface View {
        fun showTitle(value:String)
        fun showMessage(message: String)
        fun showProgress(show:Boolean)
        fun showEmptyState()
        fun showPayments(waitingPayments: List<GetUserPaymentsUseCase.PaymentItem>, donePayments: List<GetUserPaymentsUseCase.PaymentItem>, comingPayments: List<GetUserPaymentsUseCase.PaymentItem>, currentUserMemberId: String, chefDeFamilleMemberId: String)
        fun showClubs(clubs: List<String>, selectedClubPosition: Int)

    }

    interface Presenter {

    }
}
