/*
 * Confirms a paid tournament registration. newInstance packs the email and competition id into the
 * fragment arguments, and onViewCreated reads them back to fill the email text and to link the
 * competition name to its detail screen. The same step records screen tracking and asks the rating
 * dialog helper to show for the "inscription_tournoi" flow. Closing restarts MainActivity in a
 * fresh task. The presenter is injected only so that onDestroyView can detach it.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationtournament

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.tenup.ui.activity.singlecompetitiondetail.SingleCompetitionDetailActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_payment_success_from_tournament.*

class PaymentSuccessFromTournamentFragment : Fragment(), PaymentSuccessFromTournamentFragmentContract.View,
  Injectable {

  @Inject
  lateinit var trackingPlan: TrackingPlan

  @Inject
  lateinit var presenter: PaymentSuccessFromTournamentFragmentContract.Presenter

  @Inject
  lateinit var checkAndDisplayRatingDialog: CheckAndDisplayRatingDialog

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.fragment_payment_success_from_tournament, container, false)

  override fun onDestroyView() {
    // Detach before super so the presenter drops its view reference while the view is being torn
    // down.
    presenter.detachView()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The !! throws NullPointerException if the arguments lack an email. newInstance rejects a
    // null email, so this holds only when the fragment is built through it.
    email_description_text_view.text = getString(R.string.payment_success_from_tournament_email_description_text_view, arguments?.getString(ARG_EMAIL)!!)

    // The competition id is read once here and captured by the click listener below, so every
    // click opens the same competition.
    val competitionId = arguments?.getString(ARG_COMPETITION_ID,)!!
    competition_name_text_view.setOnClickListener { openCompetitionDetail(competitionId, it) }

    close_button.setOnClickListener { openMainActivity(it) }

    trackingPlan.trackScreen(
      mapOf(TrackingPlan.Screen.Level2 to 5,
        TrackingPlan.Screen.Chapter to "inscription_tournoi",
        TrackingPlan.Screen.Page to "confirmation_paiement"))
    trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.TournamentPaymentSuccess)

    checkAndDisplayRatingDialog.show(requireActivity(), "inscription_tournoi")

  }

  @Suppress("UNUSED_PARAMETER")
  private fun openCompetitionDetail(competitionId: String, view: View) {
    val intent = Intent(requireContext(), SingleCompetitionDetailActivity::class.java)
    intent.putExtra("EXTRA_ID_COMPETITION", competitionId)
    // The id goes under the "EXTRA_ID_COMPETITION" key, which the detail activity must read under
    // that exact name.
    activity?.startActivity(intent)
  }



  @Suppress("UNUSED_PARAMETER")
  private fun openMainActivity(view: View) {
    val startIntent = MainActivity.createIntent(requireContext())
    // FLAG_ACTIVITY_CLEAR_TASK works only together with NEW_TASK. The pair removes every activity
    // in the current task, so Back cannot return to the payment flow.
    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity?.startActivity(startIntent)
  }

  companion object {

    fun newInstance(email: String?, competitionId: String?): PaymentSuccessFromTournamentFragment {
      // Both values are required. The message includes them as "competitionId-email", so a log
      // shows which one was null.
      if (email == null || competitionId == null) throw IllegalArgumentException("ARG_EMAIL and/or ARG_COMPETITION_ID should not be null $competitionId-$email")

      return PaymentSuccessFromTournamentFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_EMAIL, email)
          putString(ARG_COMPETITION_ID, competitionId)
        }
      }
    }

    private const val ARG_EMAIL = "ARG_EMAIL"
    private const val ARG_COMPETITION_ID = "ARG_COMPETITION_ID"
  }
}
