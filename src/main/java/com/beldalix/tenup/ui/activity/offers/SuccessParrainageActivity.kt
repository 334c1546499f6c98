/*
 * Shows a confirmation screen, logs a screen view when it is created and then closes itself. The
 * toolbar's up button shows a close drawable. onOptionsItemSelected finishes the activity for that
 * button and returns false for every other item. The timer started in onCreate is kept in a field
 * so that onDestroy can reach it and stop it.
 */
package com.beldalix.tenup.ui.activity.offers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import javax.inject.Inject

class SuccessParrainageActivity
    : AppCompatActivity(),
        Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    // Null before onCreate starts the timer and again after onDestroy clears it.
    private var closeTimer: CountDownTimer? = null

    // Only android.R.id.home, the close icon, is consumed. Returning false for any other item
    // reports it as not handled here.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {}
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.successparrainage_layout)

        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.close)
        }

        // This runs on every onCreate, so each recreation of the activity logs the screen again
        // and starts a fresh timer.
        trackingPlan.trackScreen(mapOf(
                Screen.Level2 to 14,
                Screen.SubChapter to "Parrainage_fft",
                Screen.Chapter to "Hub",
                Screen.Page to "Confirmation_inscription"
        ))

        // Closes the screen automatically after 5000 ms; the 1000 ms ticks do nothing. The timer
        // is cancelled when the activity is destroyed.
        closeTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) { }

            override fun onFinish() {
                finish()
            }
        }.start()
    }

    override fun onDestroy() {
        closeTimer?.cancel()
        // Clearing the reference after cancelling keeps the field null once the activity is
        // destroyed, matching its state before onCreate.
        closeTimer = null
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SuccessParrainageActivity::class.java)
        }
    }

}
