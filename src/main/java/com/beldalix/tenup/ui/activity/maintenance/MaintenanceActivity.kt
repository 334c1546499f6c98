/*
 * Holds the user on a maintenance screen until a local broadcast with action
 * com.beldalix.ACTION_MAINTENANCE_DISABLED arrives, then opens SplashActivity and finishes.
 * onCreate registers that receiver through LocalBroadcastManager and starts a Remote Config fetch;
 * when it completes, a non-empty message_maintenance value replaces the text in txtMessage. Back
 * and home do nothing, so the broadcast is the only exit the code offers. onDestroy unregisters
 * the receiver kept in maintenanceReceiver.
 */
package com.beldalix.tenup.ui.activity.maintenance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.splash.SplashActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import kotlinx.android.synthetic.main.maintenance_layout.*

import javax.inject.Inject

import timber.log.Timber

class MaintenanceActivity : AppCompatActivity(), Injectable {

	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	private var maintenanceReceiver: BroadcastReceiver? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.maintenance_layout)

		val lbm = LocalBroadcastManager.getInstance(this)

		val receiver = object : BroadcastReceiver() {
			override fun onReceive(context: Context?, intent: Intent?) {

				// Unregistering first means a repeated broadcast cannot start SplashActivity a
				// second time.
				lbm.unregisterReceiver(this)


				context?.run {
					val returnIntent = SplashActivity.createIntent(this)
					returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					this@MaintenanceActivity.startActivity(returnIntent)
				}
				finish()
			}
		}

		maintenanceReceiver = receiver
		lbm.registerReceiver(receiver, IntentFilter("com.beldalix.ACTION_MAINTENANCE_DISABLED"))

		// The listener is scoped to this activity, so the Tasks API drops it once the activity
		// stops; the task result is not checked, so a failed fetch still shows the activated or
		// default value.
		remoteConfig.fetchAndActivate().addOnCompleteListener(this, { task -> onRemoteConfigFetched(task) })
	}

	private fun onRemoteConfigFetched(task: Task<Boolean>) {

		val message = remoteConfig.getString("message_maintenance") ?: ""
		Timber.d("Maintenance message :" + message)

		if (!message.isNullOrEmpty()) {
			txtMessage.text = message
		}
	}

	/**
	 * Home goes to the empty onBackPressed, so the up arrow does not leave this screen.
	 */
	override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
		if (menuItem.itemId == android.R.id.home) {
			onBackPressed()
		}
		return super.onOptionsItemSelected(menuItem)
	}

	override fun onBackPressed() {
		// NOTHING IN MAINTENANCE
	}

	override fun onDestroy() {
		maintenanceReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
		maintenanceReceiver = null
		super.onDestroy()
	}

	// region private properties
	private val remoteConfig: FirebaseRemoteConfig by lazy {
		// Created on first use, which is the fetch in onCreate; fetches within 30 seconds of the
		// last one are served from cache, and the XML defaults apply until a fetch is activated.
		FirebaseRemoteConfig.getInstance().apply {
			val config = FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(30)
				.build()

			setConfigSettingsAsync(config)
			setDefaultsAsync(R.xml.remote_config_defaults)
		}
	}
	// endregion

	companion object {

		fun createIntent(context: Context): Intent =
			Intent(context, MaintenanceActivity::class.java)
	}
}
