/*
 * Shows a coach's professional card and lets the user change its number and expiration date, then
 * save it. The card is fetched for an id read from the launch intent, and all state lives in
 * ProfessionalCardViewModel. The activity forwards each edit to the view model and redraws from
 * its LiveData: card data, whether submit is allowed, loading, expiry, errors and save success.
 * Because LiveData delivers its latest value when an observer attaches, a fetch started before the
 * observers are registered still reaches the fields.
 */
package com.beldalix.tenup.coach.ui.card

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.utils.formatLongDateDefaultZone
import com.google.android.material.textfield.TextInputEditText
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Named

internal class ProfessionalCardActivity : BaseAppCompatActivity(), Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Read the first time viewModel is used, so injection must finish before onCreate touches
     * viewModel.
     */
    @Inject
    @field:Named("Coach")
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel: ProfessionalCardViewModel by viewModels { factory }

    /**
     * Read lazily on first use, which is the fetch in onCreate.
     */
    private val idCrm: String by lazy { intent.getIdCrmFromIntent() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d)
        // The layout also serves the health questionnaire (MedicalFillFormFragment: its toolbar, progress bar, texts,
        // answers and "Valider"): the card shows none of them.
        listOf(R.id.O, R.id.J, R.id.t, R.id.u, R.id.s, R.id.e, R.id.w, R.id.y).forEach { findViewById<View>(it).visibility = View.GONE }
        // Runs on every onCreate, so a recreated activity logs the screen again.
        trackingPlan.trackScreen(
            mapOf(
                Screen.Level2 to 3,
                Screen.Page to "ma_carte_professionnelle"
            )
        )
        findViewById<Toolbar>(R.id.u0).setNavigationOnClickListener { onBackPressed() }
        // A weak reference lets the view model reach this activity without keeping it alive after
        // it is destroyed.
        viewModel.reference = WeakReference(this)
        // The view model outlives recreation, so the card is fetched only while no card value is
        // held yet.
        if (viewModel.cardLiveData.value == null) viewModel.fetchCardInfo(idCrm)
        // The picker opens when the date field gains focus, not on click.
        findViewById<TextInputEditText>(R.id.b0).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val calendar = Calendar.getInstance()
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val month = calendar.get(Calendar.MONTH)
                val year = calendar.get(Calendar.YEAR)
                // The picker opens on today's date.
                val picker = DatePickerDialog(
                    this,
                    { picker, year, monthOfYear, dayOfMonth ->
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.YEAR, year)
                        calendar.set(Calendar.MONTH, monthOfYear)
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        findViewById<TextInputEditText>(R.id.b0).setText(calendar.time.formatLongDateDefaultZone())
                        viewModel.onDateChanged(calendar)
                    },
                    year, month, day
                )
                // One second before now keeps today selectable while earlier days are not.
                picker.datePicker.minDate = System.currentTimeMillis() - 1000
                // Clearing focus on dismiss lets the next tap focus the field again and reopen the
                // picker.
                picker.setOnDismissListener {
                    findViewById<TextInputEditText>(R.id.b0).clearFocus()
                }
                picker.show()
            }
        }
        findViewById<TextInputEditText>(R.id.d0).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // Fires on every change, including the setText calls from the card and expiry
                // observers below.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onCardNumberChanged(s.toString())
                }
            }
        )
        viewModel.cardLiveData.observeNonNull(this) {
            // Filling the number field here also sends the fetched number through the text
            // watcher.
            findViewById<TextInputEditText>(R.id.b0).setText(it.expirationDate.formatLongDateDefaultZone())
            findViewById<TextInputEditText>(R.id.d0).setText(it.cardNumber)
        }
        viewModel.submitEnabledLiveData.observeNonNull(this) {
            if (it) {
                // A new click listener replaces the old one each time submit becomes enabled.
                findViewById<Button>(R.id.e0).apply {
                    show()
                    setOnClickListener { viewModel.saveCardInfo() }
                }
            } else {
                findViewById<Button>(R.id.e0).hide()
            }
        }
        viewModel.loadingLiveData.observeNonNull(this) {
            if (it) findViewById<FftProgressBar>(R.id.c0).show()
            else findViewById<FftProgressBar>(R.id.c0).hide()
        }
        viewModel.expiredLiveData.observeNonNull(this) {
            if (it) {
                // Blanking the number field also sends an empty number to the view model through
                // the watcher.
                findViewById<TextInputEditText>(R.id.b0).setText("")
                findViewById<TextInputEditText>(R.id.d0).setText("")
                findViewById<TextView>(R.id.a0).show()
            } else {
                findViewById<TextView>(R.id.a0).hide()
            }
        }
        viewModel.errorLiveData.observeNonNull(this) {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
        viewModel.saveSuccessLiveData.observeNonNull(this) {
            // Leaves the screen once the save succeeds.
            onBackPressed()
            // Clearing the value keeps a later observer from receiving the old success and leaving
            // again; postValue applies it asynchronously.
            viewModel.saveSuccessLiveData.postValue(null)
        }
    }

    companion object {

        /**
         * When the extra is absent, toString on the null result gives the text "null" instead of
         * throwing.
         */
        fun Intent.getIdCrmFromIntent(): String =
            getStringExtra("EXTRA_ID_CRM").toString()

        fun start(
            context: Context,
            idCrm: String
        ) {
            // The id is stored under the same key that getIdCrmFromIntent reads.
            context.startActivity(Intent(context, ProfessionalCardActivity::class.java).apply {
                putExtra("EXTRA_ID_CRM", idCrm)
            })
        }
    }
}
