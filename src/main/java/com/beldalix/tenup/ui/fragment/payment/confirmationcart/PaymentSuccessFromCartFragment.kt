/*
 * Shows the confirmation screen after checking out club offers from the cart. newInstance writes a
 * set of flags, a count and a club name into the arguments. onViewCreated reads some of them back
 * and first records the screen and shows the rating dialog based on isPreinscription alone. It
 * then picks the texts of two TextViews and the action button's label and click handler from three
 * cases (pre-registration, mixed, otherwise), each split by withPayment. The pre-registration
 * button finishes the host activity with RESULT_OK, while the other two cases open MainActivity
 * over a cleared back stack.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationcart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class PaymentSuccessFromCartFragment : Fragment(), PaymentSuccessFromCartFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: PaymentSuccessFromCartFragmentContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var checkAndDisplayRatingDialog: CheckAndDisplayRatingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_payment_success_from_cart, container, false)

    /**
     * Detaches the presenter before the view goes away, disposing its subscriptions and nulling
     * its View reference.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis defaults apply only when arguments is null. A missing key already yields false
        // or 0 from getBoolean and getInt.
        val isPreinscription = arguments?.getBoolean(ARG_IS_PREINSCRIPTION) ?: false
        val isMixed = arguments?.getBoolean(ARG_IS_MIXED) ?: false
        val withPayment = arguments?.getBoolean(ARG_WITH_PAYMENT) ?: false
        val countInscriptions = arguments?.getInt(ARG_COUNT_INSCRIPTIONS) ?: 0

        // getString returns null for a missing key, so clubName falls back to "" and the format
        // calls below always get a non-null argument.
        val clubName = arguments?.getString(ARG_CLUB_NAME) ?: ""

        // Tracking and the rating dialog depend only on isPreinscription, so a mixed checkout is
        // tracked as a payment confirmation. The dialog is shown as soon as the view is created,
        // keyed by the tracked screen's name.
        if (isPreinscription) {
            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2 to 6,
                    TrackingPlan.Screen.Chapter to "offres",
                    TrackingPlan.Screen.Page to "confirmation_preinscription"
                )
            )
            trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.PresubscriptionOffer)
            checkAndDisplayRatingDialog.show(requireActivity(), TrackingPlan.WonderPushTrackingScreen.PresubscriptionOffer.screenName)
        } else {
            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2 to 6,
                    TrackingPlan.Screen.Chapter to "offres",
                    TrackingPlan.Screen.Page to "confirmation_paiement"
                )
            )
            trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.PaymentOfferSuccess)
            checkAndDisplayRatingDialog.show(requireActivity(), TrackingPlan.WonderPushTrackingScreen.PaymentOfferSuccess.screenName)
        }

        // isPreinscription is checked before isMixed, so when both are true the pre-registration
        // texts and the "back to offers" button win. For example, isPreinscription=false,
        // isMixed=true, withPayment=true shows the reservation-and-payment text, formats the club
        // message with clubName, labels the button with the fermer resource, and routes the click
        // to openMainActivity.
        if (isPreinscription) {
            // A count above 1 selects one pre-registration message, and 0 or 1 (0 being the
            // default) selects the other. Both are formatted with clubName.
            if (countInscriptions > 1) {
                requireView().findViewById<TextView>(R.id.clubMessageTextView).text = getString(R.string.nous_avons_bien_recu_votre_demande_de_preinscription_aux_offres_que_vous_avez_selectionnee_takenplace, clubName)
            } else {
                requireView().findViewById<TextView>(R.id.clubMessageTextView).text = getString(R.string.nous_avons_bien_recu_votre_demande_de_preinscription_a_loffre_que_vous_avez_selectionnee_takenplace, clubName)
            }
            // withPayment changes only the second message in this branch. The club message and the
            // button stay the same.
            if (withPayment) {
                requireView().findViewById<TextView>(R.id.confirmationMessageTextView).text = getString(R.string.vous_serez_averti_par_mail_lorsque_votre_preinscription_sera_traitee_takenplace)
            } else {
                requireView().findViewById<TextView>(R.id.confirmationMessageTextView).text = getString(R.string.vous_serez_averti_par_mail_lorsque_votre_preinscription_sera_traitee_in_this_permet_preinscription_a_toutes_les_offres_takenplace)
            }
            // The label and the click handler are set together in every branch, so the button's
            // text always matches what a tap does.
            requireView().findViewById<Button>(R.id.actionButton).text = getString(R.string.retour_aux_offres)
            requireView().findViewById<Button>(R.id.actionButton).setOnClickListener { onBackToOffers(it) }
        } else if (isMixed) {
            if (withPayment) {
                requireView().findViewById<TextView>(R.id.confirmationMessageTextView).text = getString(R.string.votre_reservationinscription_ainsi_que_votre_paiement_ont_ete_pris_en_compte_takenplace)
                requireView().findViewById<TextView>(R.id.clubMessageTextView).text = getString(R.string.si_votre_inscription_est_validee_informationservice_takenplace, clubName)
            } else {
                requireView().findViewById<TextView>(R.id.confirmationMessageTextView).text = getString(R.string.votre_demande_de_reservationinscription_a_bien_ete_prise_en_compte_takenplace)
                requireView().findViewById<TextView>(R.id.clubMessageTextView).text = getString(R.string.vous_recevrez_une_confirmation_dans_un_delai_maximum_de_48_heures_takenplace, clubName)
            }
            requireView().findViewById<Button>(R.id.actionButton).text = getString(R.string.fermer)
            requireView().findViewById<Button>(R.id.actionButton).setOnClickListener { onCloseClicked(it) }
        } else {
            if (withPayment) {
                requireView().findViewById<TextView>(R.id.clubMessageTextView).text = getString(R.string.merci_pour_votre_inscription_a_cette_offre_takenplace_vous_allez_recevoir_une_confirmation_par_email_takenplace, clubName)
                requireView().findViewById<TextView>(R.id.confirmationMessageTextView).text = getString(R.string.vous_pouvez_dores_et_deja_accedez_a_votre_dashboard_takenplace)
            } else {
                requireView().findViewById<TextView>(R.id.confirmationMessageTextView).text = getString(R.string.vous_allez_recevoir_une_confirmation_par_email_takenplace)
                requireView().findViewById<TextView>(R.id.clubMessageTextView).text = getString(R.string.merci_pour_votre_inscription_a_cette_offre_takenplace_votre_licencepel_220_atete_valide_appuyez_sur_le_bouton_envoyer_la_demande_toutes_vos_cartes_licences1_affilies_sont_cochees_il_pourra_etre_utile_si_certaines_cartes_ne_vous_appartiennent_pas_les_decocher_takenplace, clubName)
            }
            requireView().findViewById<Button>(R.id.actionButton).text = getString(R.string.fermer)
            requireView().findViewById<Button>(R.id.actionButton).setOnClickListener { onCloseAfterPayment(it) }
        }
    }

    /**
     * Tracks the click, then finishes the host activity with RESULT_OK, so an activity that
     * started it for a result can tell the user chose to go back to the offers.
     */
    private fun onBackToOffers(view: View) {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 3,
                TrackingPlan.Event.Chapter to "transaction",
                TrackingPlan.Event.Label to "retour_aux_offres",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    private fun onCloseClicked(view: View) {
        openMainActivity()
    }

    /**
     * Behaves exactly like onCloseClicked. Both only call openMainActivity and differ just in
     * which branch attaches them.
     */
    private fun onCloseAfterPayment(view: View) {
        openMainActivity()
    }

    /**
     * Opens MainActivity with the argument 2. CLEAR_TOP removes the activities above an existing
     * MainActivity in the task, so this confirmation screen is not left on the back stack.
     */
    private fun openMainActivity() {
        val intent = MainActivity.createIntent(requireContext(), 2)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    companion object {

        private const val ARG_IS_PREINSCRIPTION = "ARG_IS_PREINSCRIPTION"

        private const val ARG_IS_MIXED = "ARG_IS_MIXED"

        private const val ARG_IS_OFFER_CLUB_MEMBER = "ARG_IS_OFFER_CLUB_MEMBER"

        private const val ARG_WITH_PAYMENT = "ARG_WITH_PAYMENT"

        private const val ARG_FREE = "ARG_FREE"
        private const val ARG_WITH_LICENCE = "ARG_WITH_LICENCE"
        private const val ARG_WITH_PEL = "ARG_WITH_PEL"

        private const val ARG_COUNT_INSCRIPTIONS = "ARG_COUNT_INSCRIPTIONS"
        private const val ARG_CLUB_NAME = "ARG_CLUB_NAME"

        /**
         * Only isPreinscription and isOfferClubMember are required, and the rest default to false,
         * 0 or "". Every parameter is written to the Bundle under its own key, so the values
         * survive the fragment being recreated.
         */
        fun newInstance(
            isPreinscription: Boolean,
            isOfferClubMember: Boolean,
            isMixed: Boolean = false,
            withPayment: Boolean = false,
            free: Boolean = false,
            countInscriptions: Int = 0,
            withLicence: Boolean = false,
            withPEL: Boolean = false,
            clubName: String = ""
        ): PaymentSuccessFromCartFragment {
            val fragment = PaymentSuccessFromCartFragment()
            val args = Bundle().apply {
                putBoolean(ARG_IS_PREINSCRIPTION, isPreinscription)
                putBoolean(ARG_IS_MIXED, isMixed)
                putBoolean(ARG_IS_OFFER_CLUB_MEMBER, isOfferClubMember)
                putBoolean(ARG_WITH_PAYMENT, withPayment)
                putBoolean(ARG_FREE, free)
                putBoolean(ARG_WITH_LICENCE, withLicence)
                putBoolean(ARG_WITH_PEL, withPEL)
                // Stored as an Int so that onViewCreated can compare it with 1 to choose between
                // the two pre-registration messages.
                putInt(ARG_COUNT_INSCRIPTIONS, countInscriptions)
                putString(ARG_CLUB_NAME, clubName)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
