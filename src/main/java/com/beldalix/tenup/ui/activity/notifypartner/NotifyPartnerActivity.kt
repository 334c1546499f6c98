/*
 * Screen where the user enters a partner's email and sends a notification for one reservation,
 * with sent addresses listed below the field. The reservation id and an MRT flag arrive as intent
 * extras set by createIntent. onCreate wires the view model and views, then passes the id to the
 * view model. Text edits feed validation, the send button calls sendNotification, and four
 * LiveData streams drive the toast, loader, button state and sent list.
 */
package com.beldalix.tenup.ui.activity.notifypartner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.NotifyPartnerEmailAdapter
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_notify_partner.*
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject

class NotifyPartnerActivity : AppCompatActivity(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: NotifyPartnerViewModel
    @Inject
    lateinit var trackingPlan: TrackingPlan

    private lateinit var adapter: NotifyPartnerEmailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify_partner)
        initViewModel()
        initViews()
        // Set after the view model exists; the send path reads this lateinit id, and clicks can
        // only arrive after onCreate returns.
        viewModel.reservationId = getReservationId(intent)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The up arrow acts like back; the result of super is still returned whether or not
            // this branch ran.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Read on every start, so tracking fires again after returning from another screen; a
        // missing extra counts as false and reports the Club chapter.
        val isMrt = isMrt(intent)
        trackingPlan.trackScreen(mapOf(
            TrackingPlan.Screen.Level2 to 11,
            TrackingPlan.Screen.Chapter to if (isMrt) "MRT" else "Club",
            TrackingPlan.Screen.Page to "reservation_partenaire"))
    }

    private fun initViews() {
        adapter = NotifyPartnerEmailAdapter()
        send_result.adapter = adapter

        setSupportActionBar(notify_toolbar)
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.arrow_left)
        }

        emailInput.addTextChangedCallback { viewModel.onEmailInputChanged(it) }
        sendButton.setOnClickListener { onSendClicked(it) }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NotifyPartnerViewModel::class.java)
        // The view model can outlive this activity across configuration changes, so it holds only
        // a weak reference.
        viewModel.activity = WeakReference(this)

        observeNonNull(viewModel.errorMessage) { errorMessage ->
            Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_SHORT).show()
        }

        observeNonNull(viewModel.isLoading) { isLoading ->
            loader.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        observeNonNull(viewModel.isSendEnabled) { enabled ->
            sendButton.apply {
                isEnabled = enabled
                // The background drawable is swapped along with the enabled flag, because the
                // button's look comes from its background.
                background = ContextCompat.getDrawable(applicationContext, if (enabled) R.drawable.primary_button_enabled else R.drawable.primary_button_disabled)
            }
        }

        observeNonNull(viewModel.sentEmails) {
            // Each successful send clears the field and shows the full list, newest address first.
            emailInput.setText("")
            adapter.setItems(it)
        }
    }

    private fun onSendClicked(view: View) {
        Timber.i("sendButton clicked")
        viewModel.sendNotification(emailInput.text.toString())
    }

    companion object {
        private const val IS_MRT = "IS_MRT"
        const val EXTRA_RESERVATION_ID = "EXTRA_RESERVATION_ID"

        fun createIntent(context: Context, reservationId: String, isMrt: Boolean): Intent {
            val intent = Intent(context, NotifyPartnerActivity::class.java)
            intent.putExtra(EXTRA_RESERVATION_ID, reservationId)
            intent.putExtra(IS_MRT, isMrt)
            return intent
        }

        fun isMrt(intent: Intent) = intent.getBooleanExtra(IS_MRT,false)

        /**
         * If the extra is missing, calling toString on the null result gives the text "null"
         * rather than throwing.
         */
        fun getReservationId(intent: Intent) = intent.getStringExtra(EXTRA_RESERVATION_ID).toString()
    }
}
