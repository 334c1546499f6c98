/*
 * Contract between the payment web view and its presenter: attach takes the payment, billing and
 * card fields, all nullable, and the view receives a web view configuration and a closing action.
 */
package com.beldalix.tenup.ui.activity.paymentwebview

interface PaymentWebViewContract {
    interface View {
        fun setupWebView(webViewConfiguration: PaymentWebViewPresenter.WebViewConfiguration)
        fun onClosing(closeAction: PaymentWebViewPresenter.ClosingAction)
    }

    interface Presenter {
        fun attach(
            amount: String?, currency: String?, email: String?, zipCode: String?, address1: String?,
            address2: String?, city: String?, countryCode: String?, fullName: String?,
            cardNumber: String?, cvv: String?, expDate: String?, merchantId: String?
        )
    }
}
