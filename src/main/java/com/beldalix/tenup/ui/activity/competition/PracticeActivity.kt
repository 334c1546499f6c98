/*
 * Lets the user pick one of four practices and returns its index (0 tennis, 1 padel, 2 beach
 * tennis, 3 pickle) to the calling activity. onCreate wires the card clicks, preselects the index
 * passed in the intent without finishing, then asks the injected presenter to load practices. The
 * presenter answers through setPracticesVisibility to show or hide each card. A card click stores
 * the index and finishes shortly after with RESULT_OK, and onDestroy clears the presenter.
 */
package com.beldalix.tenup.ui.activity.competition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.utils.setVisibleOrGone
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class PracticeActivity : AppCompatActivity(), PracticeActivityContract.View,
    Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: PracticeActivityContract.Presenter

    /**
     * Index sent back in the result; it stays 0 until a card is selected.
     */
    private var selectedIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice)

        // Clicks
        findViewById<CardView>(R.id.tennis).setOnClickListener { onTennisClick(it) } // TENNIS
        findViewById<CardView>(R.id.padel).setOnClickListener { onPadelClick(it) }  // PADEL
        findViewById<CardView>(R.id.beach_tennis).setOnClickListener { onBeachClick(it) }  // BEACH
        findViewById<CardView>(R.id.pickle).setOnClickListener { onPickleClick(it) } // PICKLE
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackClick(it) }

        // Restore the selection passed in the intent, without finishing
        when (intent.getIntExtra(PRACTICE_EXTRA_INDEX, -1)) {
            0 -> selectPractice(findViewById<CardView>(R.id.tennis), true)
            1 -> selectPractice(findViewById<CardView>(R.id.padel), true)
            2 -> selectPractice(findViewById<CardView>(R.id.beach_tennis), true)
            3 -> selectPractice(findViewById<CardView>(R.id.pickle), true)
        }

        // The reply arrives through setPracticesVisibility and may hide cards whose clicks were
        // just wired.
        presenter.loadPractices()
    }

    override fun onDestroy() {
        // Called before super so the presenter disposes its work and drops this view.
        presenter.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to this screen tracks it again.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Page to "choix_de_la_pratique"
            )
        )
    }

    /**
     * Codes are matched case-insensitively, so "PADEL" lowercases to "padel". The code "beach"
     * drives the beach_tennis card. Null keys and unknown codes are ignored, and their cards keep
     * their current visibility.
     */
    override fun setPracticesVisibility(practicesVisibility: Map<String?, Boolean>) {
        practicesVisibility.forEach { (family, isVisible) ->
            when (family?.lowercase()) {
                "tennis" -> findViewById<CardView>(R.id.tennis).setVisibleOrGone(isVisible)
                "padel" -> findViewById<CardView>(R.id.padel).setVisibleOrGone(isVisible)
                "beach" -> findViewById<CardView>(R.id.beach_tennis).setVisibleOrGone(isVisible)
                "pickle" -> findViewById<CardView>(R.id.pickle).setVisibleOrGone(isVisible)
            }
        }
    }

    private fun finishWithSelection() {
        // The same key carries the index in and out, so the caller can pass this result back to
        // preselect next time.
        val data = Intent().apply { putExtra(PRACTICE_EXTRA_INDEX, selectedIndex) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    // Click handlers
    private fun onTennisClick(v: View) = selectPractice(v)
    private fun onPadelClick(v: View) = selectPractice(v)
    private fun onBeachClick(v: View) = selectPractice(v)
    private fun onPickleClick(v: View) = selectPractice(v)

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * The view id picks the index, and an unknown id keeps the previous one. For example, tapping
     * padel sets 1, then about 200 ms later the activity finishes with extra 1. With skipFinish
     * true, the index is only recorded.
     */
    private fun selectPractice(v: View, skipFinish: Boolean = false) {
        selectedIndex = when (v.id) {
            R.id.tennis -> 0   // TENNIS
            R.id.padel -> 1   // PADEL
            R.id.beach_tennis -> 2   // BEACH
            R.id.pickle -> 3   // PICKLE
            else -> selectedIndex
        }

        if (!skipFinish) {
            v.postDelayed({ finishWithSelection() }, 200)
        }
    }

    companion object {
        /**
         * Extra key for the practice index, used both for the incoming intent and the result.
         */
        const val PRACTICE_EXTRA_INDEX = "PRACTICE_EXTRA_INDEX"
    }
}
