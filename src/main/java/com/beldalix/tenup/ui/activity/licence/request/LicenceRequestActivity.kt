/*
 * Shows an intro screen for a user without a licence, greeting them by full name through a male or
 * female template, with close, info and request buttons. Info and request each inflate the shared
 * dialog_simple layout into an AlertDialog. Confirming the request dialog sends a tracking event
 * whose values depend on where the screen was opened from, then finishes and opens
 * LicenceActivity. The FormulateLicenceResult given to createIntent is not put in the Intent but
 * kept in a companion field, so launches must go through createIntent, and the value last stored
 * there is what gets forwarded.
 */
package com.beldalix.tenup.ui.activity.licence.request

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.licence.LicenceActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class LicenceRequestActivity : AppCompatActivity(), Injectable {

	companion object {
		/**
		 * Shared by every instance of the activity and overwritten on each createIntent call;
		 * onRequestDialogConfirmed passes it on as it stands, possibly null.
		 */
		private var licenceResult: FormulateLicenceResult? = null

		fun createIntent(context: Context, userFullName: String, isMale: Boolean, launchFromAccountScreen: Boolean, result: FormulateLicenceResult?): Intent {
			licenceResult = result
			return Intent(context, LicenceRequestActivity::class.java).apply {
				putExtra("EXTRA_USER_FULLNAME", userFullName)
				putExtra("EXTRA_USER_IS_MALE", isMale)
				putExtra("EXTRA_NAV_FROM_ACCOUNT_SCREEN", launchFromAccountScreen)
			}
		}

		/**
		 * Defaults to true when the extra is absent, so a launch without it is tracked as coming
		 * from the account screen.
		 */
		private fun readFromAccountScreen(intent: Intent): Boolean = intent.getBooleanExtra("EXTRA_NAV_FROM_ACCOUNT_SCREEN", true)
		private fun readUserFullName(intent: Intent): String = intent.getStringExtra("EXTRA_USER_FULLNAME").toString()

		/**
		 * Defaults to true, so a missing extra selects the male intro template.
		 */
		private fun readIsMale(intent: Intent): Boolean = intent.getBooleanExtra("EXTRA_USER_IS_MALE", true)
	}

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Holds views found by findViewCached, keyed by view id.
     */
    private val viewCache = mutableMapOf<Int, View?>()


    // region ---   UI

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onInfoClicked(view: View) {
        showInfoDialog()
    }

    private fun onRequestClicked(view: View) {
        showRequestDialog()
    }

    private fun onInfoDialogOkClicked(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun onRequestDialogConfirmed(dialog: AlertDialog, view: View) {
        // The two payloads differ only in Level2 and Chapter: from the account screen they are 3
        // and "menu_compte", otherwise 1 and "home_stats". The label and click type are the same
        // in both.
        trackingPlan.trackEvent(
            if (readFromAccountScreen(intent)) {
                hashMapOf(
                    TrackingPlan.Event.Level2             to 3,
                    TrackingPlan.Event.Chapter            to "menu_compte",
                    TrackingPlan.Event.Label              to "pas_encore_de_licence_ok",
                    TrackingPlan.Event.Type               to TrackingPlan.ClickType.Navigation
                )
            } else {
                hashMapOf(
                    TrackingPlan.Event.Level2             to 1,
                    TrackingPlan.Event.Chapter            to "home_stats",
                    TrackingPlan.Event.Label              to "pas_encore_de_licence_ok",
                    TrackingPlan.Event.Type               to TrackingPlan.ClickType.Navigation
                )
            }
        )

        // finish() only schedules destruction, so the startActivity call below still runs, and
        // going back from LicenceActivity does not return to this screen.
        finish()
        startActivity(LicenceActivity.createIntent(applicationContext, licenceResult))


        // Dismissed explicitly so the dialog is not left showing while its activity finishes.
        dialog.dismiss()
    }

    private fun onRequestDialogCancelClicked(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Builds a one-button variant of the shared dialog: the subtitle and cancel button are hidden,
     * and OK only dismisses.
     */
    private fun showInfoDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_simple, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()

        dialogView.findViewById<TextView>(R.id.title).text = getString(R.string.licence_dialog_message_obtain_licence)
        dialogView.findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.message).text = getString(R.string.licence_dialog_message_detail_obtain_licence)
        dialogView.findViewById<Button>(R.id.positiveButton).text = getString(R.string.action_ok)
        dialogView.findViewById<Button>(R.id.cancelButton).visibility = View.GONE

        dialogView.findViewById<Button>(R.id.positiveButton).setOnClickListener { onInfoDialogOkClicked(dialog, it) }
        dialog?.show()
    }

    /**
     * Builds the two-button variant: the positive button leads to onRequestDialogConfirmed, and
     * cancel only dismisses, leaving this screen open.
     */
    private fun showRequestDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_simple, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()

        dialogView.findViewById<TextView>(R.id.title).text = getString(R.string.licence_dialog_message_request_licence)
        dialogView.findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.message).text = getString(R.string.licence_dialog_message_detail_request_licence)
        dialogView.findViewById<Button>(R.id.positiveButton).text = getString(R.string.licence_dialog_positive_message_request_licence)
        dialogView.findViewById<Button>(R.id.cancelButton).text = getString(R.string.action_cancel)

        dialogView.findViewById<Button>(R.id.positiveButton).setOnClickListener { onRequestDialogConfirmed(dialog, it) }
        dialogView.findViewById<Button>(R.id.cancelButton).setOnClickListener { onRequestDialogCancelClicked(dialog, it) }
        dialog?.show()
    }

    // endregion


    // region ---   UI

    fun findViewCached(@IdRes viewId: Int): View? {
        // Only non-null results are stored, so an id missing from the layout is searched again on
        // every call rather than cached as absent.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    // endregion


    // region ---   Activity lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain introText, cancelButton, infoButton and requestButton, because
        // the casts below throw if findViewCached returns null.
        setContentView(R.layout.activity_licence_request)

        val userFullName = readUserFullName(intent)
        (findViewCached(R.id.introText) as TextView).text = getString(
            if (readIsMale(intent)) {
                R.string.licence_message_intro_template_male
            } else {
                R.string.licence_message_intro_template_female
            },
            userFullName
        )

        (findViewCached(R.id.cancelButton) as Button).setOnClickListener { onCloseClicked(it) }

        (findViewCached(R.id.infoButton) as Button).setOnClickListener { onInfoClicked(it) }

        (findViewCached(R.id.requestButton) as Button).setOnClickListener { onRequestClicked(it) }
    }

    public override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen is tracked again each time the activity becomes
        // visible, including on return from another activity.
        trackingPlan.trackScreen(
            hashMapOf(
                TrackingPlan.Screen.Level2 to 4,
                TrackingPlan.Screen.Page   to "request_licence"
            )
        )
    }

    // endregion
}
