/*
 * Builds the full details of one lesson group for the current user as a single reactive result.
 * The chain reads the user's profile to get a ppino, fetches that licensee's calendar for a window
 * from now to two years ahead, and picks the group whose idGroupe equals the requested id. A
 * second call with the group id, club code and first millesime fills in dates, participants and
 * reservations. From these it generates weekly lesson dates, marks those hit by interruptions as
 * cancelled and merges in one-off reservations. A final club lookup by code adds coordinates, and
 * the same LessonDetails instance is mutated through every stage before it is emitted.
 */
package com.beldalix.domain.usecase.lesson

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.LessonRepository
import com.beldalix.domain.repository.LessonRepository.LessonDetailsArguments
import com.beldalix.domain.repository.LessonRepository.LicenseeCalendarArguments
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.parseDate
import com.beldalix.utils.parseIsoToCalendar
import com.beldalix.utils.toCalendarDayOfWeek
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Combines four repositories into one Single; the two schedulers are only handed to the
 * SingleUseCase base class.
 */
class GetLessonDetailsUseCase @Inject constructor(
    private val lessonRepository: LessonRepository,
    private val userRepository: UserRepository,
    private val clubRepository: ClubRepository,
    private val licenceRepository: LicenceRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetLessonDetailsUseCase.Param, GetLessonDetailsUseCase.LessonDetails>(worker, ui) {

    /**
     * idLesson is matched against the idGroupe of each group in the licensee's calendar, not
     * against a lesson id.
     */
    data class Param(
        var idLesson: String
    )

    /**
     * Each stage runs only after the previous one emits. When no group matches, firstElement
     * completes empty, and flatMapSingle then signals NoSuchElementException in RxJava 2.
     */
    override fun createObservable(params: Param?): Single<LessonDetails> {
        /**
         * A null Param becomes an error signal instead of a thrown exception.
         */
        if (params == null)
            return Single.error(IllegalArgumentException("Params cannot be null"))

        // acquire the GDI
        return userRepository.getUser().map { it.profilGdi }.flatMap { gdi ->
            // get the current date in the format yyyy-MM-dd'T'HH:mm:ss.SSS
            val current = Calendar.getInstance(getParisTimeZone())
            // The pattern keeps milliseconds, so a start instant is formatted with three
            // fractional digits.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
            // format with the default time zone
            dateFormat.timeZone = TimeZone.getDefault()
            // The Paris calendar only supplies the instant; the text shows the device's wall-clock
            // time for that instant.
            val fromDateFmt = dateFormat.format(current.time)
            // add 2 years to the current date
            current.add(Calendar.YEAR, 2)
            // The window sent to the calendar call spans two calendar years from now.
            val toDateFmt = dateFormat.format(current.time)

            // find the licensee's calendar
            lessonRepository.getLicenseeCalendar(
                LicenseeCalendarArguments(
                    ppino = gdi.ppino ?: "",
                    calendarWeeklyStartDate = fromDateFmt,
                    calendarWeeklyEndDate = toDateFmt
                )
            )
                .toObservable()
                .flatMap { Observable.fromIterable(it.groupes) }
                .filter { it.idGroupe == params.idLesson }
                .firstElement()
                .map {
                    // we get the draft details of the lesson
                    LessonDetails(
                        lessonName = it.libelle ?: "",
                        clubName = it.installation ?: "",
                        codeClub = it.codeClub ?: "",
                        idGroupe = "${it.idGroupe}",
                        time = it.heureDebut
                    )
                }
                // we query again, this time to get the detailed calendar
                .flatMapSingle { details ->
                    val currentMillesime = licenceRepository.getMillesime().blockingGet().firstOrNull()
                    // If the millesime list is empty, the string template produces the text null
                    // for millesime.
                    lessonRepository.getLessonDetails(
                        LessonDetailsArguments(
                            idGroupe = details.idGroupe,
                            codeClub = details.codeClub,
                            millesime = "${currentMillesime?.millesime}"
                        )
                    )
                        .map { calendar ->
                            // we feed the rest of the details of the lesson
                            details.startDate = calendar.debut
                            details.endDate = calendar.fin
                            // This counts the weekly reservation slots and stays null when the
                            // list is absent.
                            details.weeklyReservationNumber = calendar.reservations?.size
                            // set the first day/time to determine the lesson hour
                            val firstReservation = calendar.reservations?.firstOrNull()
                            // Only the first reservation decides day and time, overwriting the
                            // heureDebut taken from the draft.
                            details.day = firstReservation?.jour
                            details.time = firstReservation?.heureDebut
                            // fill the participants list
                            calendar.eleves?.forEach {
                                // A null student or idMembre gives id -1, and a missing first name
                                // or ranking gives an empty string.
                                details.participants.add(
                                    Participant(
                                        id = it?.idMembre ?: "-1",
                                        name = it?.lesssonPersonne?.prenom ?: "",
                                        ranking = it?.lesssonPersonne?.classement?.libelle ?: ""
                                    )
                                )
                            }
                            // once the end date is known, we can generate the drafted lessons
                            val startDate = calendar.debut?.let { parseDate(it) }
                            val endDate = calendar.fin?.let { parseDate(it) }
                            // firstDay starts from now in Paris time and is moved to the first
                            // reservation's weekday and hour within the current week.
                            val firstDay = Calendar.getInstance(getParisTimeZone())
                            // Only the hour is taken. For example, a heureDebut of 18:45 yields a
                            // slot at 18:00.
                            firstReservation?.heureDebut?.let { parseIsoToCalendar(it) }?.get(Calendar.HOUR_OF_DAY)?.let { firstDay[Calendar.HOUR_OF_DAY] = it }
                            firstDay[Calendar.MINUTE] = 0
                            firstDay[Calendar.SECOND] = 0
                            // Setting DAY_OF_WEEK keeps the current week, so the result can lie
                            // before today.
                            firstReservation?.jour?.let { firstDay[Calendar.DAY_OF_WEEK] = toCalendarDayOfWeek(it, Calendar.MONDAY) }
                            // Exactly one week is added. For example, a slot on Tuesday of this
                            // week that falls before startDate moves to next Tuesday.
                            if (startDate != null && firstDay.time.before(startDate)) {
                                // we have to add +1 week minimum
                                firstDay.add(Calendar.WEEK_OF_YEAR, 1)
                            }
                            // Without an end date no lessons are generated, and interruptions and
                            // one-off reservations are ignored.
                            if (endDate != null) {
                                // The end is exclusive: a slot equal to endDate is not added.
                                while (firstDay.time.before(endDate)) {
                                    details.lessons.add(Lesson(firstDay.time, isCanceled = false))
                                    firstDay.add(Calendar.WEEK_OF_YEAR, 1)
                                }
                                // One Calendar is reused for every interruption end, since each
                                // pass overwrites its time.
                                val cancelledDate = Calendar.getInstance(getParisTimeZone())
                                // every interruption's end date is extended by 1 day so that a lesson
                                // falling on its last day is cancelled too
                                details.lessons.forEach { day ->
                                    calendar.interruptions?.forEach {
                                        // An interruption without a start or an end date is
                                        // skipped.
                                        val interruptionStart = it?.debut?.let { date -> parseDate(date) } ?: return@forEach
                                        cancelledDate.time = it?.fin?.let { date -> parseDate(date) } ?: return@forEach
                                        cancelledDate.add(Calendar.DAY_OF_YEAR, 1)
                                        // The start bound is strict. For example, with fin on day
                                        // D at 00:00, a lesson at 18:00 on D lies before D+1 at
                                        // 00:00 and is cancelled, but a lesson exactly at
                                        // interruptionStart is not.
                                        if (day.date.after(interruptionStart)
                                            && day.date.before(cancelledDate.time)) {
                                            day.isCanceled = true
                                        }
                                    }
                                }
                                // One-off reservations are added after cancellation, so they are
                                // never marked cancelled.
                                calendar.reservationsPonctuelles?.forEach { reservation ->
                                    val midnight = Calendar.getInstance(getParisTimeZone())
                                    // Milliseconds are not reset, so midnight keeps the current
                                    // millisecond value.
                                    midnight.set(Calendar.HOUR_OF_DAY, 0)
                                    midnight.set(Calendar.MINUTE, 0)
                                    midnight.set(Calendar.SECOND, 0)
                                    val reservationDate = reservation?.date?.let { parseIsoToCalendar(it) }
                                    // Entries with no parsable date are dropped.
                                    if (reservation != null && reservationDate != null) {
                                        // As with weekly slots, only the start hour is kept and
                                        // minutes and seconds become zero.
                                        reservation.heureDebut?.let { parseIsoToCalendar(it) }?.get(Calendar.HOUR_OF_DAY)?.let { reservationDate[Calendar.HOUR_OF_DAY] = it }
                                        reservationDate[Calendar.MINUTE] = 0
                                        reservationDate[Calendar.SECOND] = 0
                                        // Kept only from today's midnight up to, but not
                                        // including, the group's end date.
                                        if (reservationDate.time.before(endDate) && !reservationDate.time.before(midnight.time)) {
                                            details.lessons.add(Lesson(reservationDate.time, false))
                                        }
                                    }
                                }
                                // The sort interleaves one-off reservations with weekly slots by
                                // date.
                                if (details.lessons.size > 1) details.lessons.sortBy { it.date }
                            }
                            details
                        }
                }.flatMap { lessonDetails ->
                    clubRepository.findClubs(ClubRepository.ClubSearchCriteria(codeClub = lessonDetails.codeClub)).map {
                        // The first club returned for the code supplies the coordinates. With an
                        // empty club list the coordinates stay unset.
                        val mainInstallation = it.clubs.firstOrNull()?.mainInstallation
                        // The club's lng is stored as lon.
                        lessonDetails.lat = mainInstallation?.lat
                        lessonDetails.lon = mainInstallation?.lng
                        lessonDetails
                    }
                }
        }
    }

    /**
     * Fields start as a draft from the group, then dates, participants and lessons are filled in,
     * and finally coordinates. Because it is a data class, equality also compares both mutable
     * lists.
     */
    data class LessonDetails(
        val lessonName: String,
        val clubName: String,
        val codeClub: String,
        val idGroupe: String,
        var startDate: String? = null,
        var endDate: String? = null,
        var day: Int? = null,
        var time: String? = null,
        val participants: MutableList<Participant> = mutableListOf(),
        val lessons: MutableList<Lesson> = mutableListOf(),
        var lat: Double? = null,
        var lon: Double? = null,
        var weeklyReservationNumber: Int? = null,
    )

    /**
     * id is the member id or -1; name holds only the first name.
     */
    data class Participant(
        val id: String,
        val name: String,
        val ranking: String
    )

    /**
     * isCanceled is set once lessons are built, during the interruption pass.
     */
    data class Lesson(
        val date: Date,
        var isCanceled: Boolean
    )
}
