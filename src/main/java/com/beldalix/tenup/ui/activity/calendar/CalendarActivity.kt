/*
 * Lets the user pick an arrival and departure date range, asks the presenter for the number of
 * matching competitions whenever a full range is chosen, and returns that range to the caller. The
 * starting range, practice and city come from extras written by createIntent. The range listener
 * fills the date labels and enables the results button, while a single-date tap disables the
 * button until a second date is picked. The presenter reports counts through showResultCount and
 * is detached in onDestroy.
 */
package com.beldalix.tenup.ui.activity.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragmentContract.City
import com.ua.evdatix.image.tracking.TrackingPlan
import com.useradgents.calendarlib.view.CalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * This activity displays a calendar. The user can select one or more days.
 *
 * This calendar is used to choose the dates of arrivals and departures for the competition/race
 * search.
 */
class CalendarActivity : BaseAppCompatActivity(), CalendarActivityContract.View, Injectable {
    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var presenter: CalendarActivityContract.Presenter

    private var arrivalDate: Date? = null
    private var departureDate: Date? = null
    private var practice: String? = null
    private var city: City? = null
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_range)

        findViewById<ImageView>(R.id.t2)
            .setOnClickListener { finish() }

        // These keys must match those written by createIntent; when either date is absent, no
        // range is preselected below.
        arrivalDate = intent?.getSerializableExtra("first") as Date?
        departureDate = intent?.getSerializableExtra("second") as Date?
        practice = intent?.getSerializableExtra("practice") as String
        city = intent?.getParcelableExtra("city")

        findViewById<CalendarView>(R.id.U0).apply {
            // A complete range replaces the stored dates, so the results button returns this pair,
            // and a count is requested for it with the practice and city from the intent.
            setOnRangeSelectedListener { first: Date, second: Date ->
                arrivalDate = first
                departureDate = second

                val buttonResults = this@CalendarActivity.findViewById<Button>(R.id.Zr)
                buttonResults.isEnabled = true
                buttonResults.setBackgroundResource(R.color.selected_card_background)
                buttonResults.setTextColor(ContextCompat.getColor(this@CalendarActivity, R.color.selected_text))

                presenter.countResults(first, second, practice, city)

                this@CalendarActivity.findViewById<TextView>(R.id.V).text = dateFormat.format(first.time)
                val tvSecondDate = this@CalendarActivity.findViewById<TextView>(R.id.L4).apply {
                    text = dateFormat.format(second.time)
                    // The second label moves from the small prompt style used after a single tap
                    // to the large date style.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                    setTextColor(ContextCompat.getColor(this@CalendarActivity, R.color.unselected_content))
                }

                this@CalendarActivity.findViewById<TextView>(R.id.V).visibility = View.VISIBLE
                tvSecondDate.visibility = View.VISIBLE

                // U and K4 are hidden while V and L4 show the chosen dates.
                this@CalendarActivity.findViewById<TextView>(R.id.U).visibility = View.INVISIBLE
                this@CalendarActivity.findViewById<TextView>(R.id.K4).visibility = View.INVISIBLE
            }

            // After a first tap only, the second label goes back to the prompt text and the button
            // is disabled and relabelled without a count. The stored dates keep the previous
            // range, but they cannot be returned until a new range is picked.
            setOnDateSelectedListener { date: Date ->
                this@CalendarActivity.findViewById<TextView>(R.id.V).text = dateFormat.format(date)
                this@CalendarActivity.findViewById<TextView>(R.id.L4).apply {
                    text = getString(R.string.calendar_text)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setTextColor(ContextCompat.getColor(this@CalendarActivity, R.color.selected_card_background))
                }
                val buttonResults = this@CalendarActivity.findViewById<Button>(R.id.Zr)
                buttonResults.isEnabled = false
                buttonResults.setBackgroundResource(R.color.button_results_disabled)
                buttonResults.setTextColor(ContextCompat.getColor(this@CalendarActivity, R.color.unselected_content))
                buttonResults.text = getString(R.string.calendar_button_results)
            }

            if (arrivalDate != null && departureDate != null) {
                setSelectedDates(Pair(arrivalDate, departureDate))
            }

            // The latest selectable day is today moved forward by nbMonthInFuture months.
            val today = Calendar.getInstance()
            today.add(Calendar.MONTH, nbMonthInFuture)
            setMax(today.time)
        }
        findViewById<Button>(R.id.Zr).apply {
            setOnClickListener {
                // Returns the last complete range under the keys the caller reads, then closes the
                // screen.
                val result = Intent()
                result.putExtra("arrival_dates_data", arrivalDate)
                result.putExtra("departure_dates_data", departureDate)
                setResult(RESULT_OK, result)
                finish()
            }
        }
    }

    public override fun onDestroy() {
        // Detaching first stops pending counts and drops the presenter's view reference before the
        // activity goes away.
        presenter.detach()
        super.onDestroy()
    }

    public override fun onStart() {
        // Screen tracking runs on every start, so each return to this screen is tracked again.
        super.onStart()
        // tracking
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Page to "tournois_calendrier"
            )
        )
    }

    /**
     * The presenter sends -1 while a count is running, so the plain label shows; any other value
     * is appended, so 12 gives the label followed by (12).
     */
    override fun showResultCount(count: Int) {
        if (count == -1) {
            findViewById<Button>(R.id.Zr)
                .text = getString(R.string.calendar_button_results)
        } else {
            findViewById<Button>(R.id.Zr)
                .text = "${getString(R.string.calendar_button_results)} (${count})"
        }
    }

    companion object {
        /**
         * A null pair leaves both date extras empty, so the calendar opens with nothing selected.
         */
        fun createIntent(
            context: Context,
            dates: Pair<Date, Date>?, city: City?, practice: String
        ): Intent {
            val intent = Intent(context, CalendarActivity::class.java)
            intent.putExtra("first", dates?.first)
            intent.putExtra("second", dates?.second)
            intent.putExtra("city", city)
            intent.putExtra("practice", practice)
            return intent
        }
    }
}
