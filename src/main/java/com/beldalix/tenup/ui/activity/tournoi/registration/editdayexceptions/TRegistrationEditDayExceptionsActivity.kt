/*
 * Shows one day's list of time-slot exceptions, lets the user edit them and returns RESULT_OK when
 * the presenter asks it to finish. The day arrives as a millisecond extra built by createIntent
 * and read back by getDayDate. All decisions sit in the injected presenter: the activity forwards
 * clicks, checkbox changes and spinner picks to it, and the presenter calls the View methods back
 * to draw the title, the slot rows, the empty state and messages. Views are found through
 * getCachedView, so the layout must be set before any presenter call.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group

import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell

import java.util.Date

import javax.inject.Inject

class TRegistrationEditDayExceptionsActivity : AppCompatActivity(),
        TRegistrationEditDayExceptionsActivityContract.View, Injectable {

    companion object {
        /**
         * The Date travels as its epoch milliseconds, because an Intent extra cannot hold a Date
         * directly.
         */
        private const val EXTRA_DAY_DATE = "EXTRA_DAY_DATE"
        fun createIntent(context: Context, dayDate: Date): Intent =
                Intent(context, TRegistrationEditDayExceptionsActivity::class.java)
                        .putExtra(EXTRA_DAY_DATE, dayDate.time)

        /**
         * A missing extra falls back to 0L, which gives the Date at epoch zero rather than an
         * error.
         */
        fun getDayDate(intent: Intent): Date =
                Date(intent.getLongExtra(EXTRA_DAY_DATE, 0L))
    }

    /**
     * This is lateinit, so it must be injected before onCreate reaches loadDay, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: TRegistrationEditDayExceptionsActivityContract.Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_t_registration_edit_day_exceptions)

        // The cast is nullable because setSupportActionBar accepts null when the view is absent.
        val toolbar = getCachedView(R.id.fq) as Toolbar?
        setSupportActionBar(toolbar)
        // The action bar title is left blank; showTitle writes the visible title into a separate
        // TextView.
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This comes after setContentView because presenter callbacks cast looked-up views to
        // non-null types, and those lookups fail before the layout exists.
        presenter.loadDay(getDayDate(intent))
        (getCachedView(R.id.q) as Button).setOnClickListener { presenter.onAddClicked() }
        (getCachedView(R.id.Kr) as Button).setOnClickListener { presenter.onSaveClicked() }
        (getCachedView(R.id.X0) as Button).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Detaching before super lets the presenter drop this view while the activity is still
        // intact.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes without setResult, so the caller gets the default RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finishWithResult() {
        // The result must be set before finish for the caller to receive RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The view with id q is shown and hidden together with the content group here;
     * setActionButtonVisible toggles it alone.
     */
    override fun setContentVisible(visible: Boolean) {
        (getCachedView(R.id.Vm) as Group).visibility = if (visible) View.VISIBLE else View.GONE
        (getCachedView(R.id.q) as Button).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The empty text and the slot container are always opposite: exactly one of them is visible.
     */
    override fun setEmptyState(visible: Boolean) {
        (getCachedView(R.id.ip) as TextView)
                .visibility = if (visible) View.VISIBLE else View.GONE

        (getCachedView(R.id.Um) as LinearLayout)
                .visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * The listener is removed while isChecked is set, so a presenter-driven update does not echo
     * back into onCheckedChanged and loop.
     */
    override fun setCheckboxState(checked: Boolean) {
        (getCachedView(R.id.I) as CheckBox).setOnCheckedChangeListener(null)
        (getCachedView(R.id.I) as CheckBox).isChecked = checked
        (getCachedView(R.id.I) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            presenter.onCheckedChanged(isChecked)
        }
    }

    override fun showTitle(title: String) {
        (getCachedView(R.id.Op) as TextView).text = title
    }

    override fun clearSlots() {
        (getCachedView(R.id.Um) as LinearLayout).removeAllViews()
    }

    override fun removeSlotAt(position: Int) {
        // A position past the last row is ignored rather than throwing.
        if ((getCachedView(R.id.Um) as LinearLayout).childCount > position) {
            (getCachedView(R.id.Um) as LinearLayout).removeViewAt(position)
        }
    }

    /**
     * Each row is appended at the end, so row positions follow the order of addSlot calls since
     * the last clearSlots, which is the index removeSlotAt expects.
     */
    override fun addSlot(slot: TRegistrationEditDayExceptionsActivityContract.SlotCell, timeCells: List<TimeSlotCell>, onDeleteClicked: () -> Unit) {
        val inflater = LayoutInflater.from(applicationContext)
        // attachToRoot is false; the row gets its own layout params and is added explicitly below.
        val itemView = inflater.inflate(R.layout.item_t_registration_edit_day_exception_time_interval, getCachedView(R.id.Um) as LinearLayout, false)
        itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val parentView = getCachedView(R.id.Um) as LinearLayout
        parentView.addView(itemView)
        itemView.findViewById<ImageView>(R.id.J4).setOnClickListener { onDeleteClicked() }

        val spinnerStart = itemView.findViewById<AppCompatSpinner>(R.id.Kn)
        // Both spinners list the same labels, so a spinner position is an index into timeCells.
        val arrayAdapterStart = ArrayAdapter(applicationContext, R.layout.item_simple_spinner_item, timeCells.map { it.value })
        arrayAdapterStart.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerStart.adapter = arrayAdapterStart
        // The listener is set before setSelection, and a Spinner can also report its initial
        // selection, so the presenter may receive the slot's stored index and not only user picks.
        itemView.findViewById<AppCompatSpinner>(R.id.Kn)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // The same SlotCell instance given to addSlot is passed back, letting the
                // presenter update that slot's fields in place.
                presenter.onStartSlotSelected(slot, i)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        itemView.findViewById<AppCompatSpinner>(R.id.Kn).setSelection(slot.indexStartTimeSlot)

        val spinnerEnd = itemView.findViewById<AppCompatSpinner>(R.id.U5)
        val arrayAdapterEnd = ArrayAdapter(applicationContext, R.layout.item_simple_spinner_item, timeCells.map { it.value })
        arrayAdapterEnd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerEnd.adapter = arrayAdapterEnd
        itemView.findViewById<AppCompatSpinner>(R.id.U5)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                presenter.onEndSlotSelected(slot, i)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        itemView.findViewById<AppCompatSpinner>(R.id.U5).setSelection(slot.indexEndTimeSlot)
    }

    override fun showMessage(message: String) {
        // A null root is used because the dialog supplies the parent for this view.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_window_dialog, null)

        val alertDialog = AlertDialog.Builder(this)
                .setView(view)
                .create()

        // Two text views and the second button are hidden, leaving only the message and a single
        // OK button.
        view.findViewById<TextView>(R.id.Jp).visibility = View.GONE
        view.findViewById<TextView>(R.id.s0).visibility = View.GONE
        view.findViewById<TextView>(R.id.hd).text = message
        view.findViewById<Button>(R.id.nf).text = getString(R.string.ok)
        view.findViewById<Button>(R.id.X0).visibility = View.GONE

        // The listener is set after create so that it can refer to the dialog it dismisses.
        view.findViewById<Button>(R.id.nf).setOnClickListener { alertDialog.dismiss() }

        alertDialog.show()
    }

    override fun setActionButtonVisible(visible: Boolean) {
        (getCachedView(R.id.q) as Button).visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Looks a view up by id, keeping found views in a cache
    fun getCachedView(viewId: Int): View? =
            viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    /**
     * Only found views are stored; a null lookup is not cached and is retried on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()
}
