/*
 * Shows the form for adding an exception on one date. It forwards every user action to the
 * injected presenter and renders through the contract's View methods. onCreate sets the layout and
 * toolbar, attaches the listeners, then calls presenter.load(); onDestroy detaches the presenter.
 * Time slot rows are built at runtime. Each row has a start and an end spinner over the same cell
 * labels, and each reports the chosen position together with its row index.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addexception

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell
import com.ua.evdatix.image.tracking.TrackingPlan
import java.util.Calendar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_tournois_registration_add_exception.*

class TRegistrationAddExceptionActivity : AppCompatActivity(), TRegistrationAddExceptionActivityContract.View, Injectable {

    // Started via createIntent(); on onAddClick it returns RESULT_OK through finishWithSuccess().
    companion object {

        fun createIntent(context: Context): Intent =
                Intent(context, TRegistrationAddExceptionActivity::class.java)
    }

    // Used only to log the final add click.
    @Inject
    lateinit var trackingPlan: TrackingPlan

    // Must be injected before onCreate, because its listeners and load() call the presenter
    // straight away.
    @Inject
    lateinit var presenter: TRegistrationAddExceptionActivityContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournois_registration_add_exception)
        // Sets an empty title and shows the up arrow; the up press is handled in
        // onOptionsItemSelected.
        setSupportActionBar(fq)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        w4.setOnClickListener {
            presenter.onDateClick()
        }
        I.setOnCheckedChangeListener { _, isChecked ->
            presenter.onCheckedChanged(isChecked)
        }
        q.setOnClickListener { presenter.onAddSlotClick() }
        // The event is sent before onAddClick, so it is logged on every click, whatever the
        // presenter then decides.
        Zr.setOnClickListener {
            trackingPlan.trackEvent(mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "recherche_tournois",
                    TrackingPlan.Event.Label to "ajout_exception",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation))

            presenter.onAddClick()
        }
        // Called last, after setContentView and all listeners, so the presenter's first view calls
        // find the screen ready.
        presenter.load()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter is told before the activity is torn
        // down.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Up finishes without setResult, so the caller receives the default RESULT_CANCELED.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun showDate(date: String) {
        w4.text = date
    }

    // Toggles only the control whose click calls onAddSlotClick; setFormVisible toggles that
    // control together with the form.
    override fun setConfirmVisible(visible: Boolean) {
        q.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setFormVisible(visible: Boolean) {
        Vm.visibility = if (visible) View.VISIBLE else View.GONE
        q.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Reuses a generic alert layout: two text views and one button are hidden, the message fills
    // the remaining text, and the other button becomes an OK that only dismisses the dialog.
    override fun showError(message: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.alert_message_view, null)

        val dialog = AlertDialog.Builder(this)
                .setView(dialogView)
                .create()

        dialogView.findViewById<TextView>(R.id.Jp).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.s0).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.hd).text = message
        dialogView.findViewById<Button>(R.id.nf).text = getString(R.string.ok)
        dialogView.findViewById<Button>(R.id.X0).visibility = View.GONE
        dialogView.findViewById<Button>(R.id.nf).setOnClickListener {
            dialog?.dismiss()
        }

        dialog?.show()
    }

    // The picker is limited to the given start and end days through their millisecond times.
    // Months are zero-based both in and out, following Calendar, so March is passed as 2 and
    // onDateSelected also receives 2.
    override fun showDatePicker(startDateCalendar: Calendar, endDateCalendar: Calendar, selectedDayCalendar: Calendar) {
        val startDate: Long = startDateCalendar.timeInMillis
        val endDate: Long = endDateCalendar.timeInMillis
        DatePickerDialog(this, R.style.NumberPicker, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            presenter.onDateSelected(year, month, day)
        }, selectedDayCalendar.get(Calendar.YEAR), selectedDayCalendar.get(Calendar.MONTH), selectedDayCalendar.get(Calendar.DAY_OF_MONTH)).apply {
            datePicker.minDate = startDate
            datePicker.maxDate = endDate
        }.show()
    }

    override fun addTimeSlotRow(rowIndex: Int, timeCells: List<TimeSlotCell>, startIndex: Int, endIndex: Int) {
        val inflater = LayoutInflater.from(applicationContext)
        // Inflated with attachToRoot false and then added by hand; its layout params are replaced
        // with full width and wrapped height.
        val layout = inflater.inflate(R.layout.scheduled_date_add_exception_row_layout, Xm, false)
        layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        Xm.addView(layout)

        // This row uses only the two spinners, so the layout's list is hidden.
        layout.findViewById<RecyclerView>(R.id.A4).visibility = View.GONE

        val spinnerStart: AppCompatSpinner = layout.findViewById(R.id.Kn)

        // Labels come from each cell's value, so a spinner position is the index into timeCells
        // that the presenter receives.
        val arrayAdapterStart = ArrayAdapter(applicationContext, R.layout.slot_duration_spinner_item, timeCells.map { it.value })
        arrayAdapterStart.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerStart.adapter = arrayAdapterStart

        spinnerStart.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Scroll to the edited row
                Nl.smoothScrollTo(0, Xm.top + layout.top)
                // rowIndex is fixed when the row is built and tells the presenter which row
                // changed.
                presenter.onStartTimeSelected(rowIndex, position)
            }
        }

        // The start spinner is preset with startIndex and the end spinner with endIndex.
        spinnerStart.setSelection(startIndex)

        val spinnerEnd: AppCompatSpinner = layout.findViewById(R.id.W5)

        val arrayAdapterEnd = ArrayAdapter(applicationContext, R.layout.slot_duration_spinner_item, timeCells.map { it.value })
        arrayAdapterEnd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerEnd.adapter = arrayAdapterEnd
        // As with the start spinner, the listener is attached before setSelection, so the preset
        // position can also be reported to the presenter.
        spinnerEnd.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The row's top inside the container plus the container's top gives the scroll
                // target; for example, 400 + 120 scrolls to y 520.
                Nl.smoothScrollTo(0, Xm.top + layout.top)
                presenter.onEndTimeSelected(rowIndex, position)
            }
        }
        spinnerEnd.setSelection(endIndex)
    }

    // Removes every row; the presenter rebuilds them through addTimeSlotRow with the row indexes
    // it chooses.
    override fun clearTimeSlotRows() {
        Xm.removeAllViews()
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
