/*
 * Displays the cancellation-success message with the tournament name from the intent set in bold,
 * and offers a button that leaves the screen. The injected presenter does nothing here except get
 * detached in onDestroy. onStart reports the screen view to the tracking plan.
 */
package com.beldalix.tenup.ui.activity.tournoi.cancel

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.view.CustomTypefaceSpan
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class TournoisPostCancelActivity : AppCompatActivity(), TournoisPostCancelActivityContract.View, Injectable {


    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: TournoisPostCancelActivityContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournoi_cancel_success)

        // This extra is required. If it is missing, tournamentName is null and the !! on its
        // length below throws.
        val tournamentName = intent.getStringExtra("EXTRA_TOURNAMENT_NAME")

        // The tournament name is shown in bold, starting where the format placeholder sits
        val spannableCancelSuccess = SpannableString(getString(R.string.tournois_cancel_success_content, tournamentName))
        val boldFontTypeFace = ResourcesCompat.getFont(this, R.font.font_bold)
        // getString without arguments returns the raw template, so this is the placeholder's
        // index. It equals the name's position in the formatted text only while nothing before the
        // placeholder changes length. For example, a placeholder at 12 and the name "Open" give a
        // bold span from 12 to 16.
        val indexAroundTournamentName = getString(R.string.tournois_cancel_success_content).indexOf("%")
        // The span falls back to Typeface.DEFAULT when the bold font cannot be loaded.
        // EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at its edges.
        spannableCancelSuccess.setSpan(CustomTypefaceSpan("", boldFontTypeFace ?: Typeface.DEFAULT), indexAroundTournamentName, indexAroundTournamentName + tournamentName?.length!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.cancel_success_tv_content).text = spannableCancelSuccess

        findViewById<Button>(R.id.cancel_success_btn_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        // Makes the presenter dispose its subscriptions and drop its reference to this view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so each return to this screen is reported again.
        trackingPlan.trackScreen(mapOf(
            TrackingPlan.Screen.Level2 to 5,
            TrackingPlan.Screen.Chapter to "inscription_tournoi",
            TrackingPlan.Screen.Page to "confirmation_annulation"
        ))
    }

}
