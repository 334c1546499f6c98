/*
 * Builds a club's agenda list. The club's own events, expanded per day, and its operation events
 * are fetched together with zip, so a failure in either fails the whole Single. The merged list is
 * sorted by timestamp, and events before the moment createObservable ran are dropped. Within each
 * year-and-month group, the first event of each distinct day is flagged with showDay.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.mapper.expandClubEventDays
import com.beldalix.domain.model.clubs.ClubEventsItem
import com.beldalix.domain.model.lessons.OperationClubEventItem
import com.beldalix.domain.mapper.toClubAgendaEvents
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.ClubEvent
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class GetClubEventsUseCase @Inject constructor(
    private val clubRepository: ClubRepository,
    @Worker
    worker: Scheduler,
    @UI ui: Scheduler) :
    SingleUseCase<GetClubEventsUseCase.Param, List<ClubEvent>>(worker, ui) {

    data class Param(
        val clubId: String,
        val operationId: Long
    )

    override fun createObservable(param: Param?): Single<List<ClubEvent>> {
        if (param == null) {
            return Single.error(IllegalArgumentException("Param cannot be null"))
        }
        /**
         * The calendar is created when createObservable is called, so "now" for the past-event
         * filter is that moment, not the time the Single is subscribed.
         */
        val calendar = Calendar.getInstance(Locale.FRANCE)

        return Single.zip(
            clubRepository.getClubEvents(param.clubId)
                .map { mapClubEvents(it) },
            // Récupérer les opérations du club
            clubRepository.getClubOperationEvents(param.clubId)
                .map { mapClubOperations(param, it) },
        ) { events, operations ->
            mergeEvents(events, operations)
        }
            .map { sortEventsByDate(it) }
            .map { events -> groupEventsByMonth(calendar, events) }
    }

    companion object {
        fun mapClubEvents(events: List<ClubEventsItem>): List<ClubEvent> {
            return events.expandClubEventDays()
        }

        fun mapClubOperations(param: Param, events: List<OperationClubEventItem>): List<ClubEvent> {
            return events.toClubAgendaEvents(param.operationId)
        }

        /**
         * Club events come before operations, and sortedBy is stable, so that order holds for
         * equal timestamps.
         */
        fun mergeEvents(events: List<ClubEvent>, operations: List<ClubEvent>): List<ClubEvent> {
            val newList = ArrayList<ClubEvent>()
            newList.addAll(events)
            newList.addAll(operations)
            return newList
        }

        fun sortEventsByDate(events: List<ClubEvent>): List<ClubEvent>  {
            return events.sortedBy { it.date.timeInMillis }
        }

        fun groupEventsByMonth(calendar: Calendar, events: List<ClubEvent>): List<ClubEvent> {
            val newList = ArrayList<ClubEvent>()
            // Drops everything earlier than the calendar's instant, including earlier events of
            // the current day.
            val filtered = events.filter { it.date.timeInMillis >= calendar.timeInMillis }
            // Grouping is by year and month, so the same month in two years forms two groups;
            // example: March of two different years stay apart.
            val months = filtered.groupBy { it.date.get(Calendar.YEAR) to it.date.get(Calendar.MONTH) }

            // groupBy keeps the order in which keys and elements first appear, so the output stays
            // sorted by date.
            months.forEach { (_, eventList) ->
                // Parcourez la liste en utilisant un index
                eventList.forEachIndexed { index, event ->
                    if (index == 0) {
                        // showDay is only ever set to true here and never reset, so events that
                        // already have the flag keep it; for example, events on 3, 3 and 5 March
                        // give true, unchanged, true.
                        event.showDay = true
                    } else {
                        val dayOfMonth = event.date.get(Calendar.DAY_OF_MONTH)
                        val previousEvent = eventList[index - 1]
                        val previousDayOfMonth = previousEvent.date.get(Calendar.DAY_OF_MONTH)

                        // Only the day of month is compared, which suffices because a group
                        // holds a single month of a single year.
                        if (dayOfMonth != previousDayOfMonth) {
                            event.showDay = true
                        }
                    }

                    newList.add(event)
                }
            }
            // Returns a read-only copy of the grouped list.
            return newList.toList()
        }

    }


}
