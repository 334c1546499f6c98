package com.beldalix.domain.usecase.lesson

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.ProfilGdi
import com.beldalix.domain.model.User
import com.beldalix.domain.model.lessons.GetLicenseeCalendarResponse
import com.beldalix.domain.model.lessons.GetTeachingGroupResponse
import com.beldalix.domain.model.lessons.GroupesItem
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.LessonRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.formatShortYearDate
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.toJsonString
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Resolves one lesson for the current user, identified by Param.idLesson, by reading the user's
 * profile, fetching that licensee's calendar, taking the first matching group, and then loading
 * that group's teaching details, participants and dated sessions.
 */
class GetLessonListUseCase @Inject constructor(
    val lessonRepository: LessonRepository,
    val userRepository: UserRepository,
    val clubRepository: ClubRepository,
    val licenceRepository: LicenceRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) :
    SingleUseCase<GetLessonListUseCase.Param, GetLessonListUseCase.LessonDetails>(
        worker,
        ui
    ) {

    /**
     * The !! makes a user without profilGdi throw a NullPointerException inside map, so the
     * returned Single errors instead of emitting.
     */
    private fun getProfilGdi(user: User): ProfilGdi = user.profilGdi!!

    private fun fetchLessonCalendar(
        allItem: MutableList<LessonDetails>,
        param: Param,
        profilGdi: ProfilGdi
    ): Single<LessonDetails> {
        // Renders an instant in the device's default zone with millisecond precision and no offset
        // suffix.
        val dateFormat: DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()

        // The Paris zone only governs how the two years are added below; both strings are
        // formatted through dateFormat, so they show the device-zone wall time.
        val cal = Calendar.getInstance(getParisTimeZone2())
        val calendarWeeklyStartDate = dateFormat.format(cal.time)
        // The window runs from now to the same wall time two years later.
        cal.add(Calendar.YEAR, 2)
        val calendarWeeklyEndDate = dateFormat.format(cal.time)

        // collectCalendarItems must run before filtering because it fills allItem with every
        // group, which addLessonsToResult later reads. firstElement keeps only the first match; if
        // none matches, the empty Maybe makes flatMapSingle signal NoSuchElementException.
        return lessonRepository
            .getLicenseeCalendar(
                LessonRepository.LicenseeCalendarArguments(
                    ppino = profilGdi.ppino ?: "",
                    calendarWeeklyStartDate = calendarWeeklyStartDate,
                    calendarWeeklyEndDate = calendarWeeklyEndDate
                )
            ).toObservable()
            .map { collectCalendarItems(allItem, it) }
            .flatMap { flattenGroups(it) }
            .filter { matchesLesson(param, it) }
            .map { toLessonDetails(it) }
            .firstElement()
            .flatMapSingle { fetchTeachingGroup(allItem, it) }
    }

    private fun fetchTeachingGroup(
        allItem: MutableList<LessonDetails>,
        lesson: LessonDetails
    ): Single<LessonDetails> {
        // Copies only the four identity fields, so the returned result keeps date null and starts
        // with empty participants and lessons.
        val result = LessonDetails(
            lessonName = lesson.lessonName,
            clubName = lesson.clubName,
            codeClub = lesson.codeClub,
            idGroupe = lesson.idGroupe
        )
        return lessonRepository
            .getLessonDetails(
                LessonRepository.LessonDetailsArguments(
                    idGroupe = lesson.idGroupe,
                    codeClub = lesson.codeClub,
                    millesime = "${licenceRepository.getMillesime().blockingGet().firstOrNull()?.millesime}"
                )
            )
            .map { fillParticipants(result, lesson, it) }
            .flatMap { addLessonsToResult(allItem, result) }
    }

    private fun fillParticipants(
        result: LessonDetails,
        lesson: LessonDetails,
        map: GetTeachingGroupResponse
    ): LessonDetails {
        Timber.d("map =>  $map")
        // debut and fin are stored as received, without parsing.
        result.startDate = map.debut
        result.endDate = map.fin


        result.time = lesson.time
        // The day comes only from the first weekly reservation; it stays null when there are none.
        result.day = map.reservations?.firstOrNull()?.jour

        // One-off reservations are only logged and never reach the result.
        map.reservationsPonctuelles?.forEach {
            Timber.d("resa details : " + it?.heureDebut + "//" + it?.date)
        }
        map.eleves?.forEach {
            result.participants.add(
                Participant(
                    id = it?.idMembre ?: "-1",
                    name = it?.lesssonPersonne?.prenom ?: "",
                    ranking = it?.lesssonPersonne?.classement?.libelle ?: ""
                )
            )
        }
        return result
    }

    /**
     * Copies the date of every collected calendar entry of the lesson's group. An entry with no
     * date uses the current time, and no entry is marked canceled.
     */
    private fun addLessonsToResult(
        allItem: MutableList<LessonDetails>,
        result: LessonDetails,

        ): Single<LessonDetails> {
        // allItem holds entries for every group in the calendar, so this string match on idGroupe
        // keeps only the requested group's sessions.
        allItem.filter { it.idGroupe == result.idGroupe }.forEach {
            result.lessons.add(Lesson(date = it.date ?: Date(), isCanceled = false))

        }

        Timber.i("list result = ${result.toJsonString()}")
        return Single.just(result)
    }

    /**
     * Every group in the response is recorded, not just the requested one. The entries of the
     * requested group later become the result's lessons list.
     */
    private fun collectCalendarItems(
        allItem: MutableList<LessonDetails>,
        response: GetLicenseeCalendarResponse
    ): GetLicenseeCalendarResponse {
        Timber.d("** all $response")
        response.groupes?.forEach {

            // These values feed only the log line below.
            val hours = it?.heureDebut?.parseIsoDate()?.hours
            val minutes = it?.heureDebut?.parseIsoDate()?.minutes
            Timber.d("*** heureDebut:" + it?.heureDebut + "//" + hours + " //" + minutes)
            // Despite its name this is a Date, and it is null when the entry has no date.
            var calendar =
                it?.date?.parseIsoDate()
            // the lesson day takes the time of day from heureDebut
            calendar?.apply {
                val dateHours = it?.heureDebut?.parseIsoDate()?.hours
                // Each field is overwritten only when present, so without heureDebut the date
                // keeps its own time of day.
                if (dateHours != null) this.hours = dateHours
                val dateMinutes = it?.heureDebut?.parseIsoDate()?.minutes
                if (dateMinutes != null) this.minutes = dateMinutes
            }
            Timber.d("**full date = " + calendar + "//" + (calendar?.formatShortYearDate()))
            allItem.add(
                LessonDetails(
                    lessonName = it?.libelle ?: "",
                    clubName = it?.installation ?: "",
                    codeClub = it?.codeClub ?: "",
                    idGroupe = "${it?.idGroupe}",
                    time = it?.heureDebut,
                    date = (calendar)
                )
            )
        }
        return response
    }

    /**
     * A null groupes list makes fromIterable fail, which errors the whole chain.
     */
    private fun flattenGroups(response: GetLicenseeCalendarResponse): ObservableSource<GroupesItem> =
        Observable.fromIterable(response.groupes)

    /**
     * Exact string equality is used; the first group that matches wins.
     */
    private fun matchesLesson(param: Param, item: GroupesItem) = item.idGroupe == param.idLesson

    /**
     * Unlike collectCalendarItems, this keeps the parsed date without applying heureDebut's time
     * of day.
     */
    private fun toLessonDetails(item: GroupesItem) = LessonDetails(
        lessonName = item.libelle ?: "",
        clubName = item.installation ?: "",
        codeClub = item.codeClub ?: "",
        idGroupe = "${item.idGroupe}",
        date = item.date?.parseIsoDate(),

        time = item.heureDebut
    )

    override fun createObservable(params: Param?): Single<LessonDetails> = when (params) {
        null -> Single.error(IllegalArgumentException("Params cannot be null"))
        else -> {
            // Each call gets its own list, shared by reference along the chain that follows.
            val allItem = mutableListOf<LessonDetails>()
            userRepository.getUser()
                .map { user -> getProfilGdi(user) }
                .flatMap { profilGdi -> fetchLessonCalendar(allItem, params, profilGdi) }
        }
    }

    data class Lesson(val date: Date, var isCanceled: Boolean)

    /**
     * Serves both as a raw calendar entry in allItem and as the final result; lat, lon and
     * weeklyReservationNumber are never set here.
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
        val date: Date? = null,
    )

    data class Participant(val id: String, val name: String, val ranking: String)

    /**
     * idLesson is compared with each calendar group's idGroupe.
     */
    data class Param(val idLesson: String)
}
