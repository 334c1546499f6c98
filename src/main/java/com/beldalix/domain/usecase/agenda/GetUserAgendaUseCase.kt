/*
 * Builds the agenda by loading the user first, then zipping the licensee calendar for a two-year
 * window with the user's challenges. Each source is mapped into an Agenda.Event subclass. The
 * events are then sorted by start time, and a month header is inserted wherever the month changes.
 * Club operations, events and animations are expanded by mapper functions in domain.mapper; the
 * other sources are mapped here through calendarOf, which merges a day string with an optional
 * start time.
 */
package com.beldalix.domain.usecase.agenda

import android.os.Parcelable
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.mapper.expandAnimationEventDays
import com.beldalix.domain.mapper.expandClubEventDays
import com.beldalix.domain.mapper.toClubAgendaEvents
import com.beldalix.domain.model.lessons.GetLicenseeCalendarResponse
import com.beldalix.domain.repository.LessonRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.challenge.GetUserChallengesUseCase
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.parseIsoDate
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.android.parcel.Parcelize
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The user's agenda from the licensee calendar (groups, reservations, team and individual
 * competitions, club operations, events and animations) and the challenges awaiting an answer,
 * sorted by date, with a [Agenda.Date] header before the first event of each month.
 */
class GetUserAgendaUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val lessonRepository: LessonRepository,
    private val getUserChallengesUseCase: GetUserChallengesUseCase,
    @Worker ioScheduler: Scheduler,
    @UI mainScheduler: Scheduler
) : SingleUseCase<GetUserAgendaUseCase.Param, List<GetUserAgendaUseCase.Agenda>>(ioScheduler, mainScheduler) {

    /**
     * idOperationFdt is handed to toClubAgendaEvents; a null Param gives 0.
     */
    data class Param(val idOperationFdt: Long)

    /**
     * A challenges failure becomes an empty list so the calendar still shows, but a failure of
     * getUser or of the calendar fails the whole Single.
     */
    override fun createObservable(input: Param?): Single<List<Agenda>> =
        userRepository.getUser().flatMap { user ->
            // Same window and format as the lesson list: from now to two years ahead.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
            val cal = Calendar.getInstance(getParisTimeZone2())
            /**
             * The start text is taken before add, because add changes cal in place; swapping the
             * two lines would make start and end the same.
             */
            val start = format.format(cal.time)
            /**
             * The end is the same day and time two calendar years later, computed in the Paris
             * zone of cal.
             */
            cal.add(Calendar.YEAR, 2)
            Single.zip(
                lessonRepository.getLicenseeCalendar(
                    LessonRepository.LicenseeCalendarArguments(user.profilGdi?.ppino ?: "", start, format.format(cal.time))
                ),
                getUserChallengesUseCase.execute().onErrorReturn { emptyList() },
                BiFunction { calendar: GetLicenseeCalendarResponse, challenges: List<GetUserChallengesUseCase.Challenge> ->
                    withMonthHeaders(calendar.toEvents(input?.idOperationFdt ?: 0L) + challenges.map { it.toEvent() })
                }
            )
        }

    /**
     * Concatenation order does not decide display order, because withMonthHeaders sorts. The sort
     * is stable, so events with the same time keep this order: groups, reservations, teams,
     * tournaments, then club items.
     */
    private fun GetLicenseeCalendarResponse.toEvents(idOperationFdt: Long): List<Agenda.Event> =
        groupes.orEmpty().map {
            // A missing id becomes an empty string, and the start time comes from heureDebut.
            Agenda.Event.TrainingEvent(it.idGroupe ?: "", calendarOf(it.date, it.heureDebut), it.libelle ?: "", codeClub = it.codeClub)
        } + reservations.orEmpty().map {
            Agenda.Event.ReservationEvent(it.id ?: "", calendarOf(it.date, it.heureDebut), it.installation ?: "", court = it.codeCourt)
        } + equipes.orEmpty().map {
            // Team matches have a day only, and date and endDate share this one Calendar object,
            // so changing one changes the other.
            val date = calendarOf(it.date, null)
            Agenda.Event.CompetitionEvent(it.idEquipe?.toString() ?: "", date, it.championnat ?: "", endDate = date, isChampionnat = true, singleTitle = it.nomClubAdverse)
        } + tournois.orEmpty().map {
            // The start falls back from dateDebut to date, and the end falls back from dateFin to
            // dateDebut to date, so a tournament with only date spans one day.
            Agenda.Event.CompetitionEvent(
                it.idHomologation ?: "", calendarOf(it.dateDebut ?: it.date, null), it.competition ?: "",
                endDate = calendarOf(it.dateFin ?: it.dateDebut ?: it.date, null), isChampionnat = false, singleTitle = it.epreuve
            )
        } + operationsClub.orEmpty().toClubAgendaEvents(idOperationFdt) +
            eventClub.orEmpty().expandClubEventDays() + animationsClub.orEmpty().expandAnimationEventDays()

    /**
     * Takes the first participant of each type; if a type is missing, that name stays null.
     */
    private fun GetUserChallengesUseCase.Challenge.toEvent(): Agenda.Event.ChallengeEvent {
        val organizer = participants.firstOrNull { it.type == GetUserChallengesUseCase.ParticipantType.Organizer }
        val opponent = participants.firstOrNull { it.type == GetUserChallengesUseCase.ParticipantType.SimpleOpponent }
        // Names join first and last name with a space and are trimmed, so a missing part leaves no
        // stray space. The Calendar uses the default zone.
        return Agenda.Event.ChallengeEvent(
            idMatch, Calendar.getInstance().apply { time = dateTime }, location ?: "",
            challengerName = organizer?.let { "${it.firstName ?: ""} ${it.lastName ?: ""}".trim() },
            opponentName = opponent?.let { "${it.firstName ?: ""} ${it.lastName ?: ""}".trim() }
        )
    }

    /** The calendar gives the day as an ISO date and the start time, when there is one, as an ISO date-time or "HH:mm". */
    private fun calendarOf(date: String?, hour: String?): Calendar = Calendar.getInstance().apply {
        // A null date or a null parse result gives the current time.
        time = date?.parseIsoDate() ?: Date()
        // Takes the text after the first T, or the whole string if there is none, and needs at
        // least two colon-separated parts. Example: a date-time ending in T09:30:00 and a plain
        // 09:30 both give 9:30. A part that is not a number gives 0, and seconds keep their parsed
        // value.
        hour?.substringAfter('T')?.split(":")?.takeIf { it.size >= 2 }?.let {
            set(Calendar.HOUR_OF_DAY, it[0].toIntOrNull() ?: 0)
            set(Calendar.MINUTE, it[1].toIntOrNull() ?: 0)
        }
    }

    private fun withMonthHeaders(events: List<Agenda.Event>): List<Agenda> {
        val result = mutableListOf<Agenda>()
        // -1 matches no real month key, so the first event always gets a header.
        var month = -1
        events.sortedBy { it.date.timeInMillis }.forEach {
            // The key counts months across years: year Y and month index m give 12Y+m. So December
            // of Y and January of Y+1 are 12Y+11 and 12Y+12, and the same month in two different
            // years never merges.
            val eventMonth = it.date[Calendar.YEAR] * 12 + it.date[Calendar.MONTH]
            if (eventMonth != month) {
                month = eventMonth
                // The header holds the event's own Calendar object, not a copy.
                result.add(Agenda.Date(it.date))
            }
            // Every event is added once, after any header for its month.
            result.add(it)
        }
        return result
    }

    /**
     * Parcelable so that it can travel inside the parcelized club events below.
     */
    @Parcelize
    data class Installation(
        val id: String?,
        val name: String?,
        val address1: String?,
        val address2: String?,
        val city: String?,
        val clubCode: String?,
        val zipCode: String?,
        val clubName: String?,
        val lat: Double?,
        val lng: Double?
    ) : Parcelable

    /**
     * A list item is either a month header (Date) or an Event.
     */
    sealed class Agenda {

        data class Date(val date: Calendar) : Agenda()

        sealed class Event : Agenda() {
            abstract val id: String
            abstract val date: Calendar
            abstract val title: String
            /**
             * Only the two club event classes override it, through their constructors.
             */
            open val isFDT: Boolean get() = false

            data class TrainingEvent(
                override val id: String,
                override val date: Calendar,
                override val title: String,
                val codeClub: String?
            ) : Event()

            data class ReservationEvent(
                override val id: String,
                override val date: Calendar,
                override val title: String,
                val court: String?
            ) : Event()

            data class CompetitionEvent(
                override val id: String,
                override val date: Calendar,
                override val title: String,
                val endDate: Calendar,
                val isChampionnat: Boolean,
                val singleTitle: String?
            ) : Event()

            /**
             * isMediation keeps its default of false, because toEvent never sets it.
             */
            data class ChallengeEvent(
                override val id: String,
                override val date: Calendar,
                override val title: String,
                val challengerName: String?,
                val opponentName: String?,
                val isMediation: Boolean = false
            ) : Event()

            /** Club operations, events and animations; passed to the club event screen as an extra. */
            sealed class GlobalClubEvent : Event(), Parcelable {
                abstract val organizer: String
                abstract val dayCount: Int
                abstract val place: String?
                abstract val startDate: java.util.Date?
                abstract val endDate: java.util.Date?
                abstract val description: String?
                abstract val installation: Installation?
                abstract val animations: List<String>?
                abstract val contactName: String?
                abstract val contactFirstName: String?
                abstract val contactEmail: String?
                abstract val contactPhone: String?

                /** Set while grouping by month, on the first event of each day. */
                var showDay: Boolean = false
            }

            /**
             * Parcelize writes only constructor properties, so showDay, declared in the parent
             * body, is not kept in the parcel and is not part of equals either.
             */
            @Parcelize
            data class ClubEvent(
                override val date: Calendar,
                override val id: String,
                override val title: String,
                override val organizer: String,
                override val dayCount: Int,
                val isOrigin: Boolean = false,
                override val place: String?,
                override val startDate: java.util.Date?,
                override val endDate: java.util.Date?,
                override val isFDT: Boolean,
                override val description: String?,
                override val installation: Installation?,
                override val animations: List<String>?,
                override val contactName: String?,
                override val contactFirstName: String?,
                override val contactEmail: String?,
                override val contactPhone: String?
            ) : GlobalClubEvent()

            /**
             * Same fields as ClubEvent except isOrigin.
             */
            @Parcelize
            data class ClubAnimationEvent(
                override val date: Calendar,
                override val id: String,
                override val title: String,
                override val organizer: String,
                override val dayCount: Int,
                override val place: String?,
                override val startDate: java.util.Date?,
                override val endDate: java.util.Date?,
                override val isFDT: Boolean,
                override val description: String?,
                override val installation: Installation?,
                override val animations: List<String>?,
                override val contactName: String?,
                override val contactFirstName: String?,
                override val contactEmail: String?,
                override val contactPhone: String?
            ) : GlobalClubEvent()
        }
    }
}
