/*
 * Shows a calendar for picking one day and hands it back to the caller through setResult under
 * EXTRA_DATE. The caller may pass EXTRA_DATE to pre-select a day and EXTRA_MAX_DATE to cap the
 * range, and onCreate applies both. The confirm button then stays disabled until the calendar's
 * selection listener fires. Confirming finishes with RESULT_OK, closing finishes without setting a
 * result here, and the injected presenter is only detached in onDestroy.
 */
package com.beldalix.tenup.ui.activity.calendar.singleDate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.utils.setTo10AM
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_calendar.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class CalendarSingleDateActivity : BaseAppCompatActivity(), CalendarSingleDateActivityContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    internal lateinit var presenter: CalendarSingleDateActivityContract.Presenter

    /**
     * Set only by the calendar's selection listener, and the confirm button stays disabled until
     * that listener has run at least once.
     */
    private var selectedDate: Date? = null

    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    companion object {
        const val EXTRA_DATE = "EXTRA_DATE"
        const val EXTRA_MAX_DATE = "EXTRA_MAX_DATE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        closeButton.setOnClickListener { v -> onCloseClicked(v) }

        val extraDate = intent.getSerializableExtra(EXTRA_DATE) as Date?
        extraDate?.let {
            // A range whose start and end are the same date marks a single day.
            calendarView.setSelectedDates(Pair(it, it))
            selectedDateText.text = dateFormat.format(it)
        }

        // Default cap is one day plus five weeks after now, so 36 days ahead. With EXTRA_MAX_DATE,
        // calendar.time is replaced entirely and the cap becomes that date plus one day.
        val calendar = Calendar.getInstance().setTo10AM()
        val max = intent.getSerializableExtra(EXTRA_MAX_DATE) as Date?
        if (max != null) {
            calendar.time = max
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            calendar.add(Calendar.WEEK_OF_YEAR, 5)
        }

        calendarView.setMax(calendar.time)

        confirmButton.isEnabled = false
        confirmButton.setBackgroundResource(R.color.button_disabled_background)
        confirmButton.setTextColor(ContextCompat.getColor(this, R.color.disabled_button_color))

        calendarView.setOnDateSelectedListener { date ->
            selectedDate = date
            selectedDateText.text = dateFormat.format(date)
            confirmButton.setBackgroundResource(R.color.button_primary_background)
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.primary_button_label_color))
            confirmButton.isEnabled = true
            confirmButton.text = getString(R.string.datepicker_button_confirm)
        }

        confirmButton.setOnClickListener { v -> onConfirmClicked(v) }
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onConfirmClicked(view: View) {
        val intent = Intent()
        // Uses the same key as the input extra, so callers read the result back with EXTRA_DATE.
        intent.putExtra(EXTRA_DATE, selectedDate)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen is tracked again each time it comes back to the
        // foreground.
        trackingPlan.trackScreen(mapOf(
                TrackingPlan.Screen.Level2 to 11,
                TrackingPlan.Screen.Page to "reservation_calendrier"))
    }

}
