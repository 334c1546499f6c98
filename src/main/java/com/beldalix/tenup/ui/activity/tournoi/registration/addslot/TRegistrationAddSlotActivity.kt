/*
 * Runs the screen where the user picks a start time, an end time and days of the week to add an
 * availability slot, while the injected presenter holds the selection and all decisions. onCreate
 * sets up the layout, toolbar and validate button, then calls presenter.onAttach, which calls back
 * into showTimeSlotsAndDays to fill the two spinners and the day list. Spinner picks, day taps and
 * the validate click are forwarded to the presenter. The presenter answers through
 * setValidateButtonEnabled, updateDayCell, showErrorDialog or finishWithResult, and onDestroy
 * detaches it so it stops calling back.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addslot

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.DayCellsAdapter
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

/**
 * Both injected fields are lateinit and are read in onCreate and the click handler, so they must
 * be injected before onCreate reaches presenter.onAttach, or the access throws.
 */
class TRegistrationAddSlotActivity : AppCompatActivity(),
    TRegistrationAddSlotActivityContract.View,
    Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: TRegistrationAddSlotActivityContract.Presenter

    /**
     * Sends the tracking event first, then hands the click to the presenter, which either finishes
     * the screen or shows the error dialog.
     */
    private val onAddSlotClicked = { _: View ->
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 5,
                TrackingPlan.Event.Chapter to "recherche_tournois",
                TrackingPlan.Event.Label to "ajout_dispo",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
        presenter.onValidateClicked()
    }

    /**
     * Used as the error dialog's positive-button action; the clicked View is ignored and the
     * dialog is only dismissed.
     */
    private val dismissDialog = { dialog: AlertDialog, _: View -> dialog.dismiss() }

    /**
     * The presenter calls this after each day toggle, passing whether any day is currently
     * selected.
     */
    override fun setValidateButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.validate_button).isEnabled = enabled
    }

    /**
     * Both spinners get the same label list built from timeCells, so a spinner position is also an
     * index into the presenter's own timeCells list.
     */
    override fun showTimeSlotsAndDays(
        timeCells: List<TimeSlotCell>,
        startIndex: Int,
        endIndex: Int,
        days: List<DayCellsAdapter.Cell>
    ) {
        findViewById<AppCompatSpinner>(R.id.start_time_spinner).apply {
            adapter = ArrayAdapter(
                applicationContext,
                R.layout.fft_spinner_item,
                timeCells.map { it.value }
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            // The listener is set before setSelection, so the preselected position can also be
            // reported to the presenter.
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position indexes timeCells; the presenter rebuilds its pending start time
                    // from that entry.
                    presenter.onStartTimeSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }
            // The presenter passes 0 here, so the first time slot is preselected.
            setSelection(startIndex)
        }
        findViewById<AppCompatSpinner>(R.id.end_time_spinner).apply {
            adapter = ArrayAdapter(
                applicationContext,
                R.layout.fft_spinner_item,
                timeCells.map { it.value }
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    presenter.onEndTimeSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }
            // The presenter passes the last index (timeCells.size - 1), so the latest slot is
            // preselected as the end.
            setSelection(endIndex)
        }

        // setup the day cell adapter
        val adapter = DayCellsAdapter(
            listener = { presenter.onDayToggled(it) },
        )
        findViewById<RecyclerView>(R.id.days_recycler_view).apply {
            this.adapter = adapter
            // A row with no wrapping keeps every day cell on a single line.
            layoutManager = FlexboxLayoutManager(applicationContext).apply {
                this.flexDirection = FlexDirection.ROW
                this.flexWrap = FlexWrap.NOWRAP
            }
        }
        // Cells are set only after the adapter is attached to the RecyclerView.
        adapter.setItems(days)
    }

    /**
     * Relies on showTimeSlotsAndDays having already set a DayCellsAdapter; if the adapter is null
     * or of another type, the cast throws.
     */
    override fun updateDayCell(day: DayCellsAdapter.Cell) {
        (findViewById<RecyclerView>(R.id.days_recycler_view).adapter as DayCellsAdapter).replaceCell(day)
    }

    override fun showErrorDialog(message: String) {
        // Inflated with a null root because the AlertDialog supplies the container through
        // setView.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.fft_alert_dialog, null)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()
        // Title, subtitle and negative button are hidden, leaving only the message and a single
        // close button.
        dialogView.findViewById<TextView>(R.id.dialog_title).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.dialog_subtitle).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.dialog_message).text = message
        dialogView.findViewById<Button>(R.id.dialog_positive_button).text = getString(R.string.cc_close)
        dialogView.findViewById<Button>(R.id.dialog_negative_button).visibility = View.GONE
        dialogView.findViewById<Button>(R.id.dialog_positive_button).setOnClickListener { dismissDialog(dialog, it) }
        dialog?.show()
    }

    /**
     * setContentView must run before any findViewById. presenter.onAttach comes last because it
     * immediately calls showTimeSlotsAndDays, which looks up the spinners and the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_registration_add_slot_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // An empty title leaves only the up arrow in the toolbar.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Button>(R.id.validate_button).setOnClickListener(onAddSlotClicked)

        presenter.onAttach()
    }

    /**
     * The presenter is detached before super so it drops its view reference while the activity is
     * still valid.
     */
    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The home button in the toolbar closes the screen
        if (menuItem.itemId == android.R.id.home) {
            // The item still goes on to super, whose return value is used.
            finish()
        }

        return super.onOptionsItemSelected(menuItem)
    }

    override fun finishWithResult() {
        // The caller sees RESULT_OK only after the presenter has saved the new slots.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Builds an explicit Intent for this activity with no extras.
         */
        fun createIntent(context: Context, item: DayItem? = null): Intent {
            return Intent(context, TRegistrationAddSlotActivity::class.java)
        }
    }
}
