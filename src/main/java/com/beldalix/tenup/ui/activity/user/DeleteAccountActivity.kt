/*
 * Runs the account-deletion screen: it wires four tappable views to back navigation, a plain
 * disconnect or a full account deletion, and reacts to what DeleteAccountViewModel publishes.
 * Clicks call the view model, which posts progress, error, disconnected and deleted values. The
 * observers registered in onCreate turn these into a progress bar, toasts and a restart of
 * MainActivity. Both injected fields must be set before onCreate runs, since onCreate reads them
 * at once.
 */
package com.beldalix.tenup.ui.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel.Tab
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

internal class DeleteAccountActivity : BaseAppCompatActivity(), DeleteAccountContract.View,
    Injectable {

    // region variables

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Assigned only in onCreate, so the click handlers that read it work only after onCreate has
     * run.
     */
    lateinit var viewModel: DeleteAccountViewModel

    // endregion

    // region AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account)
        // The toolbar's home arrow arrives in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
        }

        findViewById<Button>(R.id.backButton).setOnClickListener {
            onBackButtonClicked()
        }

        findViewById<TextView>(R.id.backTextView).setOnClickListener {
            onNavigateBackClicked()
        }

        // This view calls disconnect, which runs the use case without the deletion parameters that
        // deleteAccount sends.
        findViewById<TextView>(R.id.disconnectTextView).setOnClickListener {
            onDeleteAccountClicked()
        }

        // The click records a tracking event and then asks the view model to delete the account.
        findViewById<Button>(R.id.deleteAccountButton).setOnClickListener {
            onConfirmDeleteClicked()
        }

        val provider = ViewModelProviders.of(this, viewModelFactory)
        viewModel = provider[DeleteAccountViewModel::class.java].also {
            // Only a true value restarts MainActivity; false, which the view model posts on a
            // failed disconnect or delete, keeps this screen open.
            this@DeleteAccountActivity.observeNonNull(it.disconnectedLiveData) { disconnected ->
                if (disconnected) {
                    // finish removes this screen, so back from MainActivity does not return here
                    // after a disconnect or deletion.
                    startActivity(MainActivity.createIntent(this, Tab.MyPlayce.index))
                    finish()
                }
            }

            // Set to true only by a successful deleteAccount, in the same callback that already
            // set disconnectedLiveData to true, so this toast accompanies the move to
            // MainActivity.
            this@DeleteAccountActivity.observeNonNull(it.deletedLiveData) { success ->
                if (success) {
                    showLongToast("Votre compte a bien été supprimé")
                }
            }

            // The bar is looked up on each emission; the view model shows it while a disconnect or
            // delete call is running.
            this@DeleteAccountActivity.observeNonNull(it.inProgressLiveData) { show ->
                findViewById<FftProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
            }

            // Messages come from the view model's conversion of the failed call's throwable.
            this@DeleteAccountActivity.observeNonNull(it.errorLiveData) { msg ->
                showToast(msg)
            }
        }

      // Recorded each time onCreate runs, including when the activity is recreated.
      trackingPlan.trackScreen(
          mapOf(
          TrackingPlan.Screen.Level2 to 3,
          TrackingPlan.Screen.Page to "suppression_compte"

      ))
    }

    /**
     * The up arrow acts like the back button; other items return false so default handling still
     * applies.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> false
        }
    }

    // endregion

    // region Company object : CreateIntent

    internal companion object {
        /**
         * The intent carries no extras; the screen loads everything it needs through its view
         * model.
         */
        fun getStartIntent(context: Context): Intent {
            return Intent(context, DeleteAccountActivity::class.java)

        }
    }

    // endregion

    // region on action

    private fun onBackButtonClicked() {
        // Both back controls share the system back behaviour.
        onBackPressed()
    }

    private fun onNavigateBackClicked() {
        onBackPressed()
    }

    private fun onDeleteAccountClicked() {
        viewModel.disconnect()
    }

    private fun onConfirmDeleteClicked() {
      // The event is recorded before the call, whether or not the deletion later succeeds.
      trackingPlan.trackEvent(mapOf(
          TrackingPlan.Event.Level2 to 3,
          TrackingPlan.Event.Chapter to "edition_profil",
          TrackingPlan.Event.Label to "supprimer_compte",
          TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
      ))

        viewModel.deleteAccount()
    }

    // endregion

    // region utils

    fun showToast(text: String) {
        // Short toast used for the view model's error messages.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    private fun showLongToast(text: String) {
        // Long toast used only for the deletion confirmation.
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    // endregion
}
