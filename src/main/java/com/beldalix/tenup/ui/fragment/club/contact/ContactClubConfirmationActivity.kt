/*
 * Shows a confirmation screen after a club contact and hands the user's choice back to the calling
 * activity as a result. Callers build the launch intent with newIntent, and onCreate reads its
 * extras before filling in the views. The origin extra picks either an offer layout or a club
 * layout. The action button finishes with RESULT_OK and toolbar navigation finishes with
 * RESULT_CANCELED. One screen-tracking event is sent during each onCreate.
 */
package com.beldalix.tenup.ui.fragment.club.contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ActivityContactClubConfirmationBinding
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ContactClubConfirmationActivity : AppCompatActivity(), Injectable {
    lateinit var binding: ActivityContactClubConfirmationBinding
    lateinit var screenFrom: String
    lateinit var clubName: String
    var offerTitle: String? = null

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactClubConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.apply {
            // The !! throws if an extra is missing, so launching without newIntent's keys crashes
            // here.
            screenFrom = getStringExtra("SCREEN_FROM")!!
            clubName = getStringExtra("CLUB_NAME")!!
            offerTitle = getStringExtra("OFFER_TITLE")
        }

        binding.titleText.text = getString(R.string.contact_club_confirmation_title, clubName)

        // Only the exact string "OFFERS_SCREEN" selects the offer layout, and only that branch
        // shows the group; every other origin gets the club label.
        when (screenFrom) {
            "OFFERS_SCREEN" -> {
                binding.actionButton.text = getString(R.string.show_offer)
                // offerTitle may be null here, which leaves the subtitle empty.
                binding.subtitleText.text = offerTitle
                binding.group.show()
            }

            else -> {
                binding.actionButton.text = getString(R.string.contact_club_show_club)
            }
        }

        trackScreen()

        binding.actionButton.setOnClickListener {
            confirm(it)
        }

        binding.toolbar.setNavigationOnClickListener {
            cancel(it)
        }
    }

    fun confirm(view: View) {
        // The caller tells confirm and cancel apart only through this result code.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun cancel(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun trackScreen() {
        trackingPlan.trackScreen(
            mutableMapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Chapter to "offres",
                TrackingPlan.Screen.Page to "confirmation_prise_de_contact"
            )
        )
    }

    companion object {

        /**
         * These keys must match the ones onCreate reads; only offerTitle may be null.
         */
        fun newIntent(
            clubName: String,
            screenFrom: String,
            context: Context,
            offerTitle: String?
        ): Intent =
            Intent(context, ContactClubConfirmationActivity::class.java).apply {
                putExtra("CLUB_NAME", clubName)
                putExtra("SCREEN_FROM", screenFrom)
                putExtra("OFFER_TITLE", offerTitle)
            }
    }

}
