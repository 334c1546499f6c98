/*
 * Builds the preview from the registration workflow: the range text, one row per date with slot
 * entries, and whether Zr is enabled. load sets the lateinit range dates and must run before
 * refreshDays reads them. refreshDays runs again after each OK result from the add or edit
 * screens. Every view call goes through a nullable reference, which detach clears.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview

import android.content.Context
import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.tenup.R
import com.beldalix.utils.cloneAtMidnight
import com.beldalix.utils.formatHourMinuteNoPad
import com.beldalix.utils.getParisTimeZone
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TournoiRegistrationExceptionsPreviewFragmentPresenter @Inject constructor(
    private var view: TournoiRegistrationExceptionsPreviewFragmentContract.View?,
    tournoiRegistrationWorkflow: TournoiRegistrationWorkflow,
    private val context: Context
) : TournoiRegistrationExceptionsPreviewFragmentContract.Presenter {

    private val workflow = tournoiRegistrationWorkflow

    /**
     * Only load sets these. Reading them earlier throws, which refreshDays would do whenever the
     * workflow has entries.
     */
    private lateinit var competitionStartDate: Date
    private lateinit var competitionEndDate: Date

    override fun load() {
        workflow.clearSelectedSlots()
        // With no availability range, both dates fall back to the current moment, so the range
        // covers just today.
        competitionStartDate = workflow.availabilityRange?.start ?: Date()
        competitionEndDate = workflow.availabilityRange?.endInclusive ?: Date()
        // The start shows only its day number and the end adds the French month name, e.g. 3 and 5
        // June give "3" and "5 juin".
        view?.showDateRange(
            context.getString(
                R.string.tournoi_registration_exceptions_preview_text,
                SimpleDateFormat("d", Locale.FRENCH).format(competitionStartDate),
                SimpleDateFormat("d MMMM", Locale.FRENCH).format(competitionEndDate)
            )
        )
        refreshDays()
    }

    override fun refreshDays() {
        // Rows are cleared first because this runs again after every OK activity result.
        view?.clearDays()
        val slotsByDate = workflow.selectedSlotsByDate
        if (slotsByDate.isNotEmpty()) {
            view?.setEmptyStateVisible(false)
            val dateFormat = SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH)
            val exceptionDates = slotsByDate.keys.toList()
            // Only available slots are listed, earliest first, each as "start - end". A date with
            // no available slot still gets a row, with an empty list.
            exceptionDates.forEach { date ->
                val slots = slotsByDate[date]
                    ?.filter { it.isAvailable }
                    ?.sortedBy { it.startTime }
                    ?.map {
                        "${formatHourMinuteNoPad(it.startTime)} - ${formatHourMinuteNoPad(it.endTime)}"
                    }
                    ?: listOf()
                // The edit action captures this row's date and goes through view at tap time, so a
                // tap after detach does nothing.
                view?.addDay(
                    dayDate = dateFormat.format(date),
                    slots = slots,
                    editAction = {
                        view?.openEditDayExceptions(date)
                    }
                )
            }
            // Zr is enabled exactly when some day in the range has no key in slotsByDate.
            view?.setValidateEnabled(hasMissingDays(competitionStartDate, competitionEndDate, exceptionDates))
        } else {
            // With no entries at all, the empty state is shown and Zr is enabled.
            view?.setEmptyStateVisible(true)
            view?.setValidateEnabled(true)
        }
    }

    // True when at least one day between start and end has no exception yet.
    fun hasMissingDays(start: Date, end: Date, exceptionDates: List<Date>): Boolean {
        val startDate = Calendar.getInstance(getParisTimeZone()).apply { time = start }.cloneAtMidnight()
        val endDate = Calendar.getInstance(getParisTimeZone()).apply { time = end }.cloneAtMidnight()
        // Calendar days between the two dates, counted from midnight to midnight so the time of
        // day does not matter.
        val diff = Math.round(
            (endDate.timeInMillis - startDate.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()
        ).toInt()
        // Days are matched by their "EEEE dd MMMM" text, so the year plays no part and any time on
        // the same formatted day counts as a match.
        val dateFormat = SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH)
        val trueExceptionDates = exceptionDates.map { dateFormat.format(it) }
        // E.g. start 3 June 18:00 and end 5 June 09:00 give a diff of 2, so 3, 4 and 5 June are
        // checked. With entries on 3 and 5 June, only 4 June is missing and the result is true. An
        // end before the start gives an empty range and false.
        val missingDates = mutableListOf<Date>()
        (0..diff).forEach { daysToAdd ->
            val date = startDate.cloneAtMidnight()
                .apply { add(Calendar.DAY_OF_YEAR, daysToAdd) }
                .time
            if (!trueExceptionDates.contains(dateFormat.format(date))) {
                missingDates.add(date)
            }
        }
        return missingDates.isNotEmpty()
    }

    /**
     * After this, every view?. call does nothing, including calls from edit actions created
     * earlier. Nothing in this class sets view again.
     */
    override fun detach() {
        view = null
    }

}
