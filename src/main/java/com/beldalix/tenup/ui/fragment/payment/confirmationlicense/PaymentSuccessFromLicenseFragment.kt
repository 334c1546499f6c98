/*
 * Shows the confirmation screen after a licence payment. It inflates its layout, records two
 * tracking screens, asks the rating dialog helper to show itself, and sends the user to the main
 * screen when the done button is tapped. The injected presenter is only used to detach when the
 * view is destroyed.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationlicense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import com.ua.evdatix.image.tracking.TrackingPlan.WonderPushTrackingScreen
import javax.inject.Inject

class PaymentSuccessFromLicenseFragment : Fragment(),
    PaymentSuccessFromLicenseFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: PaymentSuccessFromLicenseFragmentContract.Presenter

    @Inject
    lateinit var checkAndDisplayRatingDialog: CheckAndDisplayRatingDialog

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_license_confirmation_success, container, false)
    }

    /**
     * Detaches the presenter before the superclass tears down the view, so the presenter drops its
     * reference to this fragment.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button with id b8 ends the flow, and its handler is passed as a function reference.
        requireView().findViewById<Button>(R.id.b8).setOnClickListener(::onDoneClick)

        trackingPlan.trackScreen(
            mapOf(
                Screen.Level2 to 4,
                Screen.Page to "confirmation_licence"
            )
        )

        trackingPlan.trackWonderPushScreen(WonderPushTrackingScreen.LicencePaymentSuccess)

        // show dialog
        checkAndDisplayRatingDialog.show(requireActivity(), screen = "confirmation_licence")
    }

    /**
     * Assumes the host activity is a PaymentActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private fun onDoneClick(view: View) {
        (requireActivity() as PaymentActivity).navigateToMain()
    }

    companion object {
        fun newInstance(): PaymentSuccessFromLicenseFragment {
            return PaymentSuccessFromLicenseFragment()
        }
    }
}
