/*
 * Shows a club message from an intent extra as HTML with tappable links, reports a screen view to
 * tracking, and closes on toolbar navigation. Callers open it with start, which stores the text
 * under the same extra key that parseMessage reads.
 */
package com.beldalix.tenup.ui.activity.club.message

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.utils.setHtmlWithLinks
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ClubMessageActivity : BaseAppCompatActivity(), ClubMessageActivityContract.View, Injectable {

    @Inject lateinit var trackingPlan: TrackingPlan

    /**
     * Lazy, so the extra is read only when onCreate first uses the message.
     */
    private val message: String by lazy { parseMessage(intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // club message layout
        setContentView(R.layout.activity_club_message)

        // This runs on every onCreate, so a recreated activity reports the screen again.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 1,
                TrackingPlan.Screen.Chapter to "Home",
                TrackingPlan.Screen.Page to "message_club"
            )
        )

        // Each link tapped in the message is opened with ACTION_VIEW. A URL that no installed app
        // can handle is ignored.
        findViewById<TextView>(R.id.clubMessageTextView).setHtmlWithLinks(message, {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no app can open this link; the tap is ignored
            }
        })

        // The toolbar's navigation icon behaves like the system back action.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    companion object {

        fun start(context: Context, message: String) {
            val intent = Intent(context, ClubMessageActivity::class.java)
            // This key must match the one read in parseMessage.
            intent.putExtra("EXTRA_MESSAGE", message)
            context.startActivity(intent)
        }

        fun parseMessage(intent: Intent): String {
            return intent.getStringExtra("EXTRA_MESSAGE").toString()
        }
    }
}
