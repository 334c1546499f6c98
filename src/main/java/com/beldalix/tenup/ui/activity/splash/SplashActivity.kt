/*
 * Shows the splash layout and starts the presenter, which calls openMain once the connection
 * attempt ends. openMain then starts MainActivity with default extras and finishes.
 */
package com.beldalix.tenup.ui.activity.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.utils.DidomiUtils
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

/**
 * Launcher: connects the saved user, then hands over to [MainActivity].
 */
class SplashActivity : AppCompatActivity(), SplashActivityContract.View, Injectable {

    @Inject
    lateinit var presenter: SplashActivityContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var didomiUtils: DidomiUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        presenter.start()
    }

    override fun openMain() {
        startActivity(MainActivity.createIntent(this))
        // Finishing keeps the splash off the back stack.
        finish()
    }

    override fun onDestroy() {
        // Release clears the presenter's subscriptions and view, so a late connection result no
        // longer calls openMain.
        presenter.release()
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SplashActivity::class.java)
    }
}
