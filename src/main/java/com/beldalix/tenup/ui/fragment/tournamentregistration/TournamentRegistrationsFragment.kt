/*
 * Shows the user's tournament registrations as a list and leaves every decision to an injected
 * presenter, acting as its passive view. onViewCreated sets up the toolbar and adapter and then
 * asks the presenter to load. The presenter answers through showLoading, showRegistrations,
 * showError or showMessage. A pay tap on a row goes through the adapter callback to
 * presenter.onPayClicked, which ends in one of the two navigate methods.
 */
package com.beldalix.tenup.ui.fragment.tournamentregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.TournamentRegistrationAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentViewModel
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.utils.isHelloAsso
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class TournamentRegistrationsFragment : Fragment(), TournamentRegistrationsFragmentContract.View, Injectable {
    companion object {
        fun newInstance(): TournamentRegistrationsFragment {
            return TournamentRegistrationsFragment()
        }
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: TournamentRegistrationsFragmentContract.Presenter

    /**
     * Created in onViewCreated, so showRegistrations must not be called before the view exists or
     * the lateinit access throws.
     */
    lateinit var adapter: TournamentRegistrationAdapter

    /**
     * Called when a load succeeds with no registrations: reveals a view by id and fills two text
     * views from fixed string resources.
     */
    override fun showError() {
        view?.findViewById<View>(R.id.i6)?.show()
        view?.findViewById<TextView>(R.id.h6)?.setText(R.string.tournament_registrations_set_text)
        view?.findViewById<TextView>(R.id.d6)?.setText(R.string.tournament_registrations_set_text_2)
    }

    override fun showRegistrations(registrations: List<TournamentRegistrationAdapter.Cell>) {
        adapter.updateRegistrations(registrations.toMutableList())
    }

    override fun navigateToPayment(
        idHomologation: String,
        amount: Double?,
        codeClub: String,
        participant: String?,
        paymentUrl: String,
        email: String
    ) {
        val context = requireContext()
        // The flag is computed from the payment URL and passed to PaymentActivity along with the
        // same origin string used for the check-info path.
        val helloAsso = paymentUrl.isHelloAsso()
        startActivity(PaymentActivity.buildIntent(
            context,
            "FROM_INSCRIPTION_TOURNOI",
            amount = amount,
            idHomologation = idHomologation,
            codeClub = codeClub,
            email = email,
            tournoiPaymentUrl = paymentUrl,
            isHelloAsso = helloAsso
        ))
    }

    override fun navigateToCheckInfoPayment(
        idHomologation: String,
        amount: Double,
        codeClub: String,
        participant: String?
    ) {
        // Reached when the user's profile address is incomplete, so payment starts with the
        // check-info screen instead.
        startActivity(
            CheckInfoPaymentActivity.buildIntent(
                requireContext(),
                "FROM_INSCRIPTION_TOURNOI",
                CheckInfoPaymentViewModel.From.TournamentRegistration,
                amount = amount,
                idHomologation = idHomologation,
                codeClub = codeClub
            )
        )
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun showLoading(show: Boolean) {
        view?.findViewById<FftProgressBar>(R.id.oj)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tournament_registrations, container, false)
    }

    /**
     * Detaching disposes pending requests and clears the presenter's view reference, so no
     * callback reaches the fragment after it is destroyed.
     */
    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back from a payment activity tracks another screen
        // view.
        trackingPlan.trackScreen(mapOf(
            TrackingPlan.Screen.Level2 to 3,
            TrackingPlan.Screen.Page to "mes_inscriptions_tournoi"
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity must be an AppCompatActivity, since the toolbar setup below casts to
        // it and would throw otherwise.
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.fq))
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each row's pay action hands back its registration id, which the presenter matches
        // against its cached list.
        adapter = TournamentRegistrationAdapter {
            presenter.onPayClicked(it)
        }

        requireView().findViewById<RecyclerView>(R.id.Fq).adapter = adapter

        // Loading starts only once the view exists, since showLoading and showError look up views
        // through it; a result that arrives after the view is gone changes nothing.
        presenter.loadRegistrations()
    }
}
