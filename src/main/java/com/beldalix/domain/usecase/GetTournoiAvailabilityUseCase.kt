/*
 * Fetches a competition and the user's availabilities, combines them with Single.zip, and returns
 * the competition's start and end dates plus time slots grouped by weekday. createObservable
 * rejects a null param and keeps only availabilities that have no club code and a null or zero
 * radius. buildTournoiAvailabilityResult clamps each kept item to the 8:00 to 22:00 window and
 * calls addSlot once for each weekday flag that is set. addSlot fills one shared map: it creates a
 * day's list on first use and otherwise defers to addSlotIfAbsent, so a repeated hour range on a
 * day is stored once.
 */
package com.beldalix.domain.usecase

import com.beldalix.data.workflow.toHourOfDay
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.availability.AvailabilityItem
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.utils.clearYearMonthDay
import com.beldalix.utils.cloneAtMidnight
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class GetTournoiAvailabilityUseCase @Inject constructor(
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler,
    private val userRepository: UserRepository,
    private val competitionRepository: CompetitionRepository
) : SingleUseCase<GetTournoiAvailabilityUseCase.Param, GetTournoiAvailabilityUseCase.TournoiAvailabilityResult>(
    worker,
    ui
) {
    /**
     * tournoiId is passed unchanged to competitionRepository.getCompetition.
     */
    data class Param(val tournoiId: String)

    /**
     * Competition date range and the user's availability slots grouped by day.
     */
    data class TournoiAvailabilityResult(
        val competitionStartDate: Date,
        val competitionEndDate: Date,
        val availabilitiesPerDay: Map<DayItem, ArrayList<DisponibilitySlot>>
    )

    override fun createObservable(param: Param?): Single<TournoiAvailabilityResult> {

        /**
         * A null param yields an error Single instead of throwing, so the failure reaches the
         * subscriber like any other error.
         */
        if (param == null) {
            return Single.error(IllegalArgumentException("Param cannot be null"))
        }

        val competitionSource = competitionRepository.getCompetition(param.tournoiId)
        val availabilitySource = userRepository.getAvailabilities().map { items -> filterAvailabilityItems(items) }

        /**
         * zip emits only after both sources succeed; an error from either one fails the whole
         * result.
         */
        return Single.zip(competitionSource, availabilitySource) { competition, userAvailabilities ->
            buildTournoiAvailabilityResult(this, competition, userAvailabilities)
        }
    }

    companion object {
        /**
         * An item is kept only when codeClub is null and rayon is null or 0; for example, rayon 5
         * is dropped and a null rayon is kept.
         */
        private fun filterAvailabilityItems(items: List<AvailabilityItem>): List<AvailabilityItem> {
            val mutableList: MutableList<AvailabilityItem> = ArrayList()
            for (element in items) {
                if (element.codeClub == null && (element.rayon ?: 0) == 0) {
                    mutableList.add(element)
                }
            }
            return mutableList
        }

        private fun buildTournoiAvailabilityResult(
            useCase: GetTournoiAvailabilityUseCase,
            competition: CompetitionRepository.Competition,
            userAvailabilities: List<AvailabilityItem>
        ): TournoiAvailabilityResult {
            // A null startDate or endDate falls back to the current time before it goes through
            // cloneAtMidnight.
            val startCalendar = Calendar.getInstance().apply {
                time = competition.startDate ?: Date()
            }
            val competitionStartDate = startCalendar.cloneAtMidnight().time

            val endCalendar = Calendar.getInstance().apply {
                time = competition.endDate ?: Date()
            }
            val competitionEndDate = endCalendar.cloneAtMidnight().time

            // Days with no slot get no key at all, so readers must handle an absent day rather
            // than an empty list.
            val tournamentAvailabilities = HashMap<DayItem, ArrayList<DisponibilitySlot>>()
            for (item in userAvailabilities) {
                var startTime: Date
                var endTime: Date
                // Availabilities are clamped to the 8:00 - 22:00 range
                if (item.debutHoraire.toHourOfDay() >= 8.0f) {
                    startTime = item.debutHoraire
                } else {
                    // A start earlier than 8:00 is replaced by 8:00:00.000 on a calendar passed
                    // through clearYearMonthDay; for example, 6:30 becomes 8:00 and 9:15 is kept.
                    startTime = Calendar.getInstance().clearYearMonthDay().apply {
                        set(Calendar.HOUR_OF_DAY, 8)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.time
                }
                if (item.finHoraire.toHourOfDay() <= 22.0f) {
                    endTime = item.finHoraire
                } else {
                    // An end later than 22:00 is replaced the same way; for example, 23:00 becomes
                    // 22:00.
                    endTime = Calendar.getInstance().clearYearMonthDay().apply {
                        set(Calendar.HOUR_OF_DAY, 22)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.time
                }

                // Drops items that lie wholly outside the window once clamped. For example, 22:30
                // to 23:30 becomes 22:30 to 22:00 and fails the start test, and 6:00 to 7:30
                // becomes 8:00 to 7:30 and fails the end test. An end of exactly 8:00 is also
                // dropped.
                if (endTime.toHourOfDay() > 8.0f && startTime.toHourOfDay() < 22.0f) {
                    // Every set weekday flag adds the same clamped range to that day's list, so an
                    // item flagged for Monday and Friday yields two slots.
                    if (item.lundi) {
                        useCase.addSlot(tournamentAvailabilities, DayItem.Monday, startTime, endTime)
                    }
                    if (item.mardi) {
                        useCase.addSlot(tournamentAvailabilities, DayItem.Tuesday, startTime, endTime)
                    }
                    if (item.mercredi) {
                        useCase.addSlot(tournamentAvailabilities, DayItem.Wednesday, startTime, endTime)
                    }
                    if (item.jeudi) {
                        useCase.addSlot(tournamentAvailabilities, DayItem.Thursday, startTime, endTime)
                    }
                    if (item.vendredi) {
                        useCase.addSlot(tournamentAvailabilities, DayItem.Friday, startTime, endTime)
                    }
                    if (item.samedi) {
                        useCase.addSlot(tournamentAvailabilities, DayItem.Saturday, startTime, endTime)
                    }
                    if (item.dimanche) {
                        useCase.addSlot(tournamentAvailabilities, DayItem.Sunday, startTime, endTime)
                    }
                }
            }

            return TournoiAvailabilityResult(
                competitionStartDate,
                competitionEndDate,
                tournamentAvailabilities
            )
        }
    }

    /**
     * Mutates the map passed in, which buildTournoiAvailabilityResult creates fresh for each
     * result.
     */
    private fun addSlot(
        tournamentAvailabilities: HashMap<DayItem, ArrayList<DisponibilitySlot>>,
        day: DayItem,
        debutHoraire: Date,
        finHoraire: Date
    ) {
        val disponibilitySlot = DisponibilitySlot(debutHoraire, finHoraire, day)

        val dayAvailabilityList = tournamentAvailabilities[day]

        // The first slot for a day creates its list directly. Later slots are deduplicated by day
        // and by the toHourOfDay values of their start and end.
        if (dayAvailabilityList != null) {
            dayAvailabilityList.addSlotIfAbsent(disponibilitySlot)
        } else {
            tournamentAvailabilities[day] = arrayListOf(disponibilitySlot)
        }
    }
}
