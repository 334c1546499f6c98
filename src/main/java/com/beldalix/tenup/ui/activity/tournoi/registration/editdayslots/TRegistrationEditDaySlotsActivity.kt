/*
 * Runs the screen that edits the time slots of one day and acts as the View side of a presenter
 * contract. The day travels as an int extra built by createIntent. onCreate decodes it and hands
 * it to the injected presenter. From then on, the presenter drives the screen through setLoading,
 * addSlotView, removeSlotView and the other View calls, and button and spinner listeners report
 * user actions back to it. Views are looked up through a cache kept per activity instance. The
 * edited day returns to the caller as an activity result under the same extra key, so
 * getDayFromIntent can read both the request and the reply.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar

import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.dayItemFromNumber
import com.beldalix.tenup.data.model.tournoiregistration.dayItemToNumber
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell

import javax.inject.Inject

/** Activité d'édition des créneaux d'une journée. */
class TRegistrationEditDaySlotsActivity : AppCompatActivity(),
	TRegistrationEditDaySlotsActivityContract.View, Injectable {

    companion object {

        /**
         * Key shared by the launch intent and the result intent built in returnDay.
         */
        private const val EXTRA_DAY = "EXTRA_DAY"

        fun createIntent(context: Context, day: DayItem): Intent {
            return Intent(context, TRegistrationEditDaySlotsActivity::class.java).apply {
                putExtra(EXTRA_DAY, day.dayItemToNumber())
            }
        }

        /**
         * A missing extra reads as 0. The decode can yield null, which onCreate turns into an
         * IllegalArgumentException.
         */
        fun getDayFromIntent(intent: Intent) = dayItemFromNumber(intent.getIntExtra(EXTRA_DAY, 0))
    }

    /**
     * Declared lateinit, so any access before injection fills it throws.
     */
    @Inject
    lateinit var presenter: TRegistrationEditDaySlotsActivityContract.Presenter

    /**
     * Keeps views found by id, so the repeated lookups in presenter callbacks skip findViewById.
     * The cache lives only as long as this activity instance.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tregistration_edit_day_slots)

        setSupportActionBar(getCachedView(R.id.fq) as Toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Launching without a decodable day fails here instead of later inside the presenter.
        val day = getDayFromIntent(intent) ?: throw IllegalArgumentException("day must be set")
        (getCachedView(R.id.Op) as TextView).text = getString(R.string.tregistration_edit_day_slots_text, day.fullName.toLowerCase())

        // Called only after setContentView and the toolbar setup, because the presenter may call
        // back into the View at once.
        presenter.loadDay(day)

        (getCachedView(R.id.q) as Button).setOnClickListener { presenter.onAddClick() }
        (getCachedView(R.id.Kr) as Button).setOnClickListener { presenter.onSaveClick() }
        (getCachedView(R.id.X0) as Button).setOnClickListener { finish() }

    }

    override fun onDestroy() {
        // The presenter is told before the activity's own teardown runs.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        // Delegates to super even after finishing, so the returned Boolean comes from the default
        // handling.
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * The loading indicator and the slot list are shown one at a time: when one is VISIBLE, the
     * other is GONE.
     */
    override fun setLoading(isLoading: Boolean) {
        (getCachedView(R.id.ip) as TextView).visibility = if (isLoading) View.VISIBLE else View.GONE
        (getCachedView(R.id.Um) as LinearLayout).visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    override fun showError(message: String) {
        // Inflated with a null parent because the dialog supplies the window. The shared dialog
        // layout is trimmed here: two text views and the second button are hidden, leaving only
        // the message and one button that dismisses.
        val dialog = LayoutInflater.from(this).inflate(R.layout.fft_dialog, null)

        val alertDialog = AlertDialog.Builder(this).setView(dialog).create()

        dialog.findViewById<TextView>(R.id.Jp).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.s0).visibility = View.GONE

        dialog.findViewById<TextView>(R.id.hd).text = message

        dialog.findViewById<Button>(R.id.nf).text = getString(R.string.epreuves_text_6)
        dialog.findViewById<Button>(R.id.X0).visibility = View.GONE
        dialog.findViewById<Button>(R.id.nf).setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog?.show()
    }

    override fun removeSlotView(index: Int) {
        // An index past the last child is ignored instead of throwing.
        if ((getCachedView(R.id.Um) as LinearLayout).childCount > index) {
            (getCachedView(R.id.Um) as LinearLayout).removeViewAt(index)
        }
    }

    override fun addSlotView(
            slot: TRegistrationEditDaySlotsActivityContract.SlotCell,
            timeCells: List<TimeSlotCell>,
            onDeleteClicked: () -> Unit) {

        // The parent is passed only so the inflater can resolve layout params, and attachToRoot is
        // false. The row is then added explicitly at full width. Rows are appended in call order,
        // so the index given to removeSlotView counts rows in that order.
        val item = LayoutInflater.from(applicationContext).inflate(R.layout.tregistration_edit_day_slots_view, getCachedView(R.id.Um) as LinearLayout, false)
        item.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )

        (getCachedView(R.id.Um) as LinearLayout).addView(item)

        item.findViewById<ImageView>(R.id.J4).setOnClickListener {
            onDeleteClicked.invoke()
        }

        // Each spinner lists the value of every time cell, so a selected position is an index into
        // timeCells. The end spinner below uses an identical list.
        item.findViewById<AppCompatSpinner>(R.id.Kn).adapter =
                ArrayAdapter(applicationContext, R.layout.item_time_cell, timeCells.map { it.value }).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }

        // The listener is set before setSelection, so the initial selection can also reach the
        // presenter with the slot's stored index. The same holds for the end spinner.
        item.findViewById<AppCompatSpinner>(R.id.Kn).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onStartIndexSelected(slot, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        (item.findViewById<AppCompatSpinner>(R.id.Kn)).setSelection(slot.startIndex)

        (item.findViewById<AppCompatSpinner>(R.id.U5)).adapter =
                ArrayAdapter(applicationContext, R.layout.item_time_cell, timeCells.map { it.value }).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }

        item.findViewById<AppCompatSpinner>(R.id.U5).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onEndIndexSelected(slot, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        (item.findViewById<AppCompatSpinner>(R.id.U5)).setSelection(slot.endIndex)
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button frees its space.
     */
    override fun setSaveButtonVisible(isVisible: Boolean) {
        (getCachedView(R.id.q) as Button).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The reply reuses EXTRA_DAY, so the caller can decode it with getDayFromIntent.
     */
    override fun returnDay(day: DayItem) {
        val intent = Intent()
        intent.putExtra(EXTRA_DAY, day.dayItemToNumber() )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun getCachedView(id: Int): View? {
        // Only non-null lookups are stored, so an id that is not found is searched again on every
        // call. Views inside the error dialog are looked up directly and never enter this cache.
        return viewCache[id] ?: findViewById<View>(id)?.also { view -> viewCache[id] = view }
    }

}
