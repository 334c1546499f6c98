/*
 * Shows one day of court reservations as a grid of slots, with a time axis at the side, a court
 * axis on top and a date header with previous and next arrows. The grid scrolls vertically inside
 * a horizontal container, and listeners copy its scrolls onto the two axis lists. Touches on the
 * axes are sent on to the grid, so all three stay aligned. Callers set startDate and endDate, then
 * currentDate, and for each day call setTimeSlotCells and setCourtCells before setCells, because
 * setCells reads both lists. Arrow taps only report the target date; the caller must assign
 * currentDate.
 */
package com.beldalix.tenup.ui.view.reservationtableview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.utils.setLabelText
import com.beldalix.tenup.ui.view.reservationtableview.adapter.AxisCourtsAdapter
import com.beldalix.tenup.ui.view.reservationtableview.adapter.AxisTimeSlotsAdapter
import com.beldalix.tenup.ui.view.reservationtableview.adapter.CalendarAdapter
import com.beldalix.tenup.ui.view.reservationtableview.adapter.setViewWidth
import com.beldalix.utils.Label
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max

class ReservationTableView : ConstraintLayout {

    var previousDayClickListener: ((Date) -> Unit)? = null
    var nextDayClickListener: ((Date) -> Unit)? = null
    /**
     * Null is ignored and the last date is kept. startDate and endDate must already be set, since
     * both are dereferenced with !!. The next arrow shows only while endDate is after the value,
     * and the previous arrow hides when startDate is at or after it, including when the two
     * timestamps are equal.
     */
    var currentDate: Date? = null
        set(value) {
            if (value == null) return
            field = value

            findViewById<CardView>(R.id.dateCardView).visibility = View.VISIBLE
            findViewById<View>(R.id.dateBackgroundView).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.nextDayImageView).visibility = if (endDate!!.after(value)) { View.VISIBLE } else { View.INVISIBLE }
            findViewById<ImageView>(R.id.previousDayImageView).visibility = if (startDate!!.time >= value.time) { View.INVISIBLE } else { View.VISIBLE }

            // Pattern d gives the day of month without padding, and MMM gives the short month name
            // in the device locale.
            val dateFormat = SimpleDateFormat("d", Locale.getDefault())
            val formattedDate = dateFormat.format(value)
            findViewById<TextView>(R.id.dayTextView).text = formattedDate

            val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
            val formattedMonth = monthFormat.format(value)
            findViewById<TextView>(R.id.monthTextView).text = formattedMonth
        }

    var startDate: Date? = null

    /**
     * Hides the next arrow when currentDate already reaches the new end, so narrowing the range
     * keeps the arrow consistent. Null is ignored.
     */
    var endDate: Date? = null
        set(value) {
            if (value == null) return
            field = value

            findViewById<ImageView>(R.id.nextDayImageView).visibility = if (currentDate != null && currentDate!!.time >= value.time) { View.INVISIBLE } else { View.VISIBLE }
        }

    var reservedMemberSlotClickListener: ((CalendarAdapter.Cell.ReservedMemberSlot) -> Unit)? = null
    var reservedClubSlotClickListener: ((CalendarAdapter.Cell.ReservedClubSlot) -> Unit)? = null
    var reservableSlotClickListener: ((CalendarAdapter.Cell.ReservableSlot) -> Unit)? = null

    private var timeSlotCells: List<AxisTimeSlotsAdapter.TimeSlotCell> = emptyList()
    private var courtCells: List<AxisCourtsAdapter.CourtCell> = emptyList()
    private lateinit var calendarAdapter: CalendarAdapter
    private var cells: List<CalendarAdapter.Cell> = emptyList()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.reservation_table_view, this, true)
        setupScrollSync()

        findViewById<ImageView>(R.id.previousDayImageView).setOnClickListener(this::onPreviousDayClick)
        findViewById<ImageView>(R.id.nextDayImageView).setOnClickListener(this::onNextDayClick)
    }

    /**
     * currentDate must be set. The method takes the day before it and reports that day only if
     * startDate exists and is not after it. For example, a start equal to the current timestamp
     * rejects the step back.
     */
    private fun onPreviousDayClick(view: View) {
        val calendar = Calendar.getInstance()
        calendar.time = currentDate!!
        calendar.add(Calendar.DAY_OF_YEAR, -1)

        val start = startDate
        if (start == null || start.after(calendar.time)) { return }
        previousDayClickListener?.invoke(calendar.time)
    }

    /**
     * Mirrors the previous-day check: the following day is reported only if endDate is not before
     * it.
     */
    private fun onNextDayClick(view: View) {
        val calendar = Calendar.getInstance()
        calendar.time = currentDate!!
        calendar.add(Calendar.DAY_OF_YEAR, 1)

        val end = endDate
        if (end == null || end.before(calendar.time)) { return }
        nextDayClickListener?.invoke(calendar.time)
    }

    // Forwards vertical touches on the time axis to the slots grid.
    private fun forwardTimeSlotsTouch(v: View, event: MotionEvent): Boolean {
        // X is replaced by a fixed value and Y by the screen position. The grid therefore gets
        // only the vertical part of a drag that starts on the time axis.
        event.setLocation(-500f, event.rawY)
        return findViewById<RecyclerView>(R.id.slotsRecyclerView).dispatchTouchEvent(event)
    }

    // Forwards horizontal touches on the courts axis to the horizontal scroll container.
    private fun forwardCourtsTouch(v: View, event: MotionEvent): Boolean {
        // Same approach on the other axis: Y is pinned and X taken from the screen position, so
        // only horizontal motion reaches the container.
        event.setLocation(event.rawX, -500f)
        return findViewById<HorizontalScrollView>(R.id.slotsHorizontalScrollView).dispatchTouchEvent(event)
    }

    private fun setupScrollSync() {
        findViewById<RecyclerView>(R.id.timeSlotsRecyclerView).setOnTouchListener { v, event -> forwardTimeSlotsTouch(v, event) }
        findViewById<RecyclerView>(R.id.courtsRecyclerView).setOnTouchListener { v, event -> forwardCourtsTouch(v, event) }

        findViewById<RecyclerView>(R.id.slotsRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                findViewById<RecyclerView>(R.id.timeSlotsRecyclerView).scrollBy(0, dy)
            }
        })

        // This listener fires for scroll changes anywhere in the view tree. The courts axis is
        // therefore moved by the change in scrollX since the last call, not by an absolute value.
        // For example, 0 to 120 scrolls it by 120, then 120 to 80 scrolls it by -40, and scrolls
        // elsewhere give 0.
        findViewById<HorizontalScrollView>(R.id.slotsHorizontalScrollView).viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            var lastScrollX = 0
            override fun onScrollChanged() {
                findViewById<RecyclerView>(R.id.courtsRecyclerView).scrollBy(findViewById<HorizontalScrollView>(R.id.slotsHorizontalScrollView).scrollX - lastScrollX, 0)
                lastScrollX = findViewById<HorizontalScrollView>(R.id.slotsHorizontalScrollView).scrollX
            }
        })
    }

    fun showMessage(label: Label) {
        // Empties the grid and both axes. setCourtCells hides the message only for a non-empty
        // list, so the message stays visible.
        setTimeSlotCells(emptyList())
        setCourtCells(emptyList())
        setCells(emptyList())

        findViewById<TextView>(R.id.messageTextView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.messageTextView).setLabelText(label)
    }

    fun setCells(cells: List<CalendarAdapter.Cell>) {
        this.cells = cells

        // Resetting the offset also brings the courts axis back, through the scroll-change
        // listener.
        findViewById<HorizontalScrollView>(R.id.slotsHorizontalScrollView).scrollTo(0, 0)

        findViewById<RecyclerView>(R.id.slotsRecyclerView).setViewWidth(courtCells.size.toFloat(), resources.getDimensionPixelSize(R.dimen.axis_column_width))
        // Runs 200 ms later on the UI thread. It reads courtCells and timeSlotCells as they are at
        // that moment, together with the cells passed to this call.
        findViewById<RecyclerView>(R.id.slotsRecyclerView).postDelayed({
            // One span per court, with at least one span so that an empty court list still works.
            findViewById<RecyclerView>(R.id.slotsRecyclerView).layoutManager = StaggeredGridLayoutManager(max(courtCells.size, 1), StaggeredGridLayoutManager.VERTICAL)

            // The adapter is created once and then given new cells. The three click listeners are
            // passed as they stand at creation, so they must be assigned before the first
            // setCells.
            if (findViewById<RecyclerView>(R.id.slotsRecyclerView).adapter == null) {
                calendarAdapter = CalendarAdapter(context, cells, reservedMemberSlotClickListener, reservedClubSlotClickListener, reservableSlotClickListener)
                findViewById<RecyclerView>(R.id.slotsRecyclerView).adapter = calendarAdapter
            } else {
                calendarAdapter.setCells(cells)
            }

            // Picks the first slot that ends after now, or 0 when indexOfFirst gives -1. For
            // example, slots ending 9:00, 10:00 and 11:00 with the time at 9:30 give row 1, a
            // scroll of one cell height.
            val currentTimeSlotRow = max(
                timeSlotCells.indexOfFirst {
                    it.endDate.after(Date())
                },
                0
            )

            val currentCourtCol = max(
                courtCells.indexOfFirst {
                    it.isCurrentCourt
                },
                0
            )

            // When the column is 0, only a smooth vertical scroll is done. Otherwise both axes
            // jump at once, by row × cell height and by column × column width.
            if (currentCourtCol == 0) {
                findViewById<RecyclerView>(R.id.slotsRecyclerView).smoothScrollBy(0, currentTimeSlotRow * resources.getDimensionPixelSize(R.dimen.calendar_cell_height))
            } else {
                findViewById<RecyclerView>(R.id.slotsRecyclerView).scrollBy(0, currentTimeSlotRow * resources.getDimensionPixelSize(R.dimen.calendar_cell_height))
                findViewById<HorizontalScrollView>(R.id.slotsHorizontalScrollView).scrollBy(currentCourtCol * resources.getDimensionPixelSize(R.dimen.axis_column_width), 0)
            }
        }, 200)
    }

    fun setCourtCells(cells: List<AxisCourtsAdapter.CourtCell>) {
        courtCells = cells
        // A new adapter is built on every call, and the message is hidden once there is at least
        // one court.
        findViewById<RecyclerView>(R.id.courtsRecyclerView).adapter = AxisCourtsAdapter(cells)

        if (cells.isNotEmpty()) {
            findViewById<TextView>(R.id.messageTextView).visibility = View.GONE
        }
    }

    fun setTimeSlotCells(cells: List<AxisTimeSlotsAdapter.TimeSlotCell>) {
        timeSlotCells = cells
        findViewById<RecyclerView>(R.id.timeSlotsRecyclerView).adapter = AxisTimeSlotsAdapter(context, cells)
    }
}
