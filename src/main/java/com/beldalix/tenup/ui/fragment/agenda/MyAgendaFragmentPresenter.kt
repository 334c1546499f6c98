/*
 * Loads the current user and then their agenda, turns each agenda entry into a cell for the agenda
 * list, and drives the view's loading, shimmer, filter-label, empty and error states. loadAgenda
 * builds one RxJava chain: the user fetch sets the shimmer and the agenda fetch follows. mapEvents
 * then builds cells on the IO scheduler, and onEventsLoaded or onAgendaError finishes on the main
 * thread. A per-call list of event types is filled by mapEvents and read afterwards by
 * onEventsLoaded. Subscriptions live in one CompositeDisposable until detach, which also drops the
 * view so that later callbacks do nothing.
 */
package com.beldalix.tenup.ui.fragment.agenda

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.ChallengeEvent
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.ClubAnimationEvent
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.ClubEvent
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.CompetitionEvent
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.ReservationEvent
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.TrainingEvent
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.AgendaAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatDayMonth
import com.beldalix.utils.formatHourMinute
import com.beldalix.utils.formatMonthShort
import com.beldalix.utils.formatMonthYear
import com.beldalix.utils.toErrorMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * view is a nullable var so that detach can clear it; every view call goes through a safe call and
 * does nothing once it is null.
 */
class MyAgendaFragmentPresenter @Inject constructor(
        private var view: MyAgendaFragmentContract.View?,
        private val getUserUseCase: GetUserUseCase,
        private val getUserAgendaUseCase: GetUserAgendaUseCase,
        private val fftErrorManager: NetModule.FftErrorManager,
        val context: Context
) : MyAgendaFragmentContract.Presenter {
    /**
     * Holds every subscription that loadAgenda starts. Once detach has disposed it, RxJava
     * disposes anything added later straight away, so a load started after detach is cancelled as
     * soon as it subscribes.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set at the start of each loadAgenda, before the chain subscribes, so it is initialized
     * whenever onAgendaError reads it.
     */
    private lateinit var activity: WeakReference<*>
    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    override fun loadAgenda(
            activity: WeakReference<*>,
            shouldDisplayMatchCreation: Boolean,
    ) {
        this.activity = activity
        // Read synchronously when the load starts and passed as the only parameter of the agenda
        // request.
        val id_operation_fdt = remoteConfig.getLong("id_operation_fdt")
        // Collects the filter types present in the result, once each and in first-seen order.
        // mapEvents fills it before onEventsLoaded reads it, and a fresh list per call keeps a
        // reload from inheriting old types.
        val list = mutableListOf<AgendaAdapter.Companion.TypeEvents>()
        // doOnSubscribe shows the loader when the chain starts, and doFinally hides it on success,
        // error or disposal. The first observeOn moves cell building off the main thread, and the
        // second brings the cells back to it for the view calls.
        getUserUseCase.execute()
            .doOnSuccess { user -> onUserLoaded(shouldDisplayMatchCreation, user) }
            .flatMap { user -> fetchAgenda(id_operation_fdt, user) }
            .doOnSubscribe { onLoadingStart() }
            .doFinally { onLoadingEnd() }
            .observeOn(Schedulers.io())
            .map { events -> mapEvents(list, events) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { events -> onEventsLoaded(list, events) },
                { throwable -> onAgendaError(throwable) }
            )
            .addTo(disposables)
    }

    /**
     * Cancels any running load and releases the view; the presenter keeps its view reference until
     * this is called.
     */
    override fun detach() {
        disposables.dispose()
        view = null
    }

    /**
     * The shimmer is shown only when match creation is requested and the user's
     * optinPublicationDonnee attribute is true. A null profile, null attributes or a null flag
     * count as false, because the elvis binds tighter than the &&.
     */
    private fun onUserLoaded(
        shouldDisplayMatchCreation: Boolean,
        user: User,
    ) {
        view?.setShimmerVisible(
            shouldDisplayMatchCreation &&
                user.profilGdi
                    ?.attributes
                    ?.optinPublicationDonnee ?: false
        )
    }

    /**
     * Called from flatMap, so the agenda request starts only after the user has loaded; the
     * request itself takes only the remote-config id.
     */
    private fun fetchAgenda(
        id_operation_fdt: Long,
        user: User,
    ) = getUserAgendaUseCase.execute(GetUserAgendaUseCase.Param(id_operation_fdt))

    private fun onLoadingStart() {
        view?.showLoading(true)
    }

    private fun onLoadingEnd() {
        view?.showLoading(false)
    }

    /**
     * Maps each agenda entry to exactly one cell and keeps their order. It also records in list
     * the filter type of each typed event; Date entries become section headers and add no type.
     */
    private fun mapEvents(
        list: MutableList<AgendaAdapter.Companion.TypeEvents>,
        events: List<GetUserAgendaUseCase.Agenda>,
    ): List<AgendaAdapter.Cell> = when {
        // An empty result gives no cells, which sends onEventsLoaded to the empty state.
        events.isEmpty() -> emptyList()
        else -> events.map { event ->
            when (event) {
                is GetUserAgendaUseCase.Agenda.Date -> {
                    // Only the first character is uppercased, using the default locale; a leading
                    // "j" becomes "J" and the rest stays as formatted.
                    val formatted = formatMonthYear(event.date.time)
                    AgendaAdapter.Cell.Date(
                        formatted.substring(0, 1).uppercase(Locale.getDefault()) + formatted.substring(1)
                    )
                }

                is TrainingEvent -> {
                    // Each typed branch adds its filter type only when it is absent, so list never
                    // holds duplicates.
                    if (!list.contains(AgendaAdapter.Companion.TypeEvents.TRAINING)) {
                        list.add(AgendaAdapter.Companion.TypeEvents.TRAINING)
                    }
                    AgendaAdapter.Cell.Agenda(
                        id = event.id,
                        day = event.date[Calendar.DAY_OF_MONTH].toString(),
                        month = formatMonthShort(event.date.time),
                        label = event.title,
                        time = formatHourMinute(event.date.time),
                        club = "",
                        displayDate = true,
                        isReservation = false,
                        isReservationMRT = false,
                        isCompetition = false,
                        isChallenge = false,
                        isTeamCompetition = false,
                        isCompetitionMatchLibre = false,
                        event = event
                    )
                }

                is ReservationEvent -> {
                    // Only the reservation flag is set here; isReservationMRT is false in every
                    // cell this method builds.
                    if (!list.contains(AgendaAdapter.Companion.TypeEvents.RESERVATION)) {
                        list.add(AgendaAdapter.Companion.TypeEvents.RESERVATION)
                    }
                    AgendaAdapter.Cell.Agenda(
                        id = event.id,
                        day = event.date[Calendar.DAY_OF_MONTH].toString(),
                        month = formatMonthShort(event.date.time),
                        label = event.title,
                        time = formatHourMinute(event.date.time),
                        club = "",
                        displayDate = true,
                        event = event,
                        isReservation = true,
                        isReservationMRT = false,
                        isCompetition = false,
                        isChallenge = false,
                        isTeamCompetition = false,
                        isCompetitionMatchLibre = false
                    )
                }

                is CompetitionEvent -> {
                    // A championnat counts as a team competition, and any other competition counts
                    // as an individual one. The same flag also picks the cell's competition flags
                    // and its date range below.
                    if (event.isChampionnat) {
                        if (!list.contains(AgendaAdapter.Companion.TypeEvents.COMPETITION_EQUIPE)) {
                            list.add(AgendaAdapter.Companion.TypeEvents.COMPETITION_EQUIPE)
                        }
                    } else {
                        if (!list.contains(AgendaAdapter.Companion.TypeEvents.COMPETITION_INDIVIDUELLE)) {
                            list.add(AgendaAdapter.Companion.TypeEvents.COMPETITION_INDIVIDUELLE)
                        }
                    }


                    // Competition cells carry no time. Team competitions get no range, while
                    // individual ones show the start and end day-month joined by " - ".
                    AgendaAdapter.Cell.Agenda(
                        id = event.id,
                        day = event.date[Calendar.DAY_OF_MONTH].toString(),
                        month = formatMonthShort(event.date.time),
                        label = event.title,
                        time = "",
                        dateRange = if (event.isChampionnat) null else {
                            formatDayMonth(
                                event.date.time
                            ) + " - " + formatDayMonth(event.endDate.time)
                        },
                        club = "",
                        displayDate = true,
                        isReservation = false,
                        isReservationMRT = false,
                        isCompetition = !event.isChampionnat,
                        isChallenge = false,
                        isTeamCompetition = event.isChampionnat,
                        isCompetitionMatchLibre = false,
                        event = event
                    )
                }

                is ChallengeEvent -> {
                    if (!list.contains(AgendaAdapter.Companion.TypeEvents.DEFI)) {
                        list.add(AgendaAdapter.Companion.TypeEvents.DEFI)
                    }
                    // isChallenge is set only for mediation and isCompetitionMatchLibre only for
                    // other challenges, so exactly one of them is true in each challenge cell.
                    AgendaAdapter.Cell.Agenda(
                        id = event.id,
                        day = event.date[Calendar.DAY_OF_MONTH].toString(),
                        month = formatMonthShort(event.date.time),
                        label = if (event.isMediation) {
                            // A mediation label is the mediation header, a space and the opponent
                            // name; when the name is null, it is just the header and a space.
                            context.getString(R.string.messagerie_entete_mediation) + " " + (event.opponentName ?: "")
                        } else {
                            // Other challenges use the simple challenge title, formatted with the
                            // challenger and opponent names in that order.
                            context.getString(
                                R.string.acceptation_title_defi_simple,
                                event.challengerName,
                                event.opponentName
                            )
                        },
                        time = formatHourMinute(event.date.time),
                        club = "",
                        displayDate = true,
                        isReservation = false,
                        isReservationMRT = false,
                        isCompetition = false,
                        isChallenge = event.isMediation,
                        isTeamCompetition = false,
                        isCompetitionMatchLibre = !event.isMediation,
                        event = event
                    )
                }

                is ClubEvent -> {
                    // Club events and club animations share one filter type, so a result holding
                    // both adds it only once.
                    if (!list.contains(AgendaAdapter.Companion.TypeEvents.EVENT_OR_ANIMATION)) {
                        list.add(AgendaAdapter.Companion.TypeEvents.EVENT_OR_ANIMATION)
                    }

                    // Time is blank only when the event starts at hour 0, minute 0; an event at
                    // hour 0, minute 30 still shows its time. dateRange is built only when both
                    // dates exist and dayCount is above 1, so a three-day event gets "start - end"
                    // and a one-day event gets none.
                    AgendaAdapter.Cell.Agenda(
                        id = event.id,
                        day = event.date[Calendar.DAY_OF_MONTH].toString(),
                        month = formatMonthShort(event.date.time),
                        label = event.title,
                        time = if (event.date[Calendar.HOUR_OF_DAY] != 0 || event.date[Calendar.MINUTE] != 0) formatHourMinute(
                            event.date.time
                        ) else "",
                        club = "",
                        displayDate = true,
                        isReservation = false,
                        isReservationMRT = false,
                        isCompetition = false,
                        isChallenge = false,
                        isTeamCompetition = false,
                        isCompetitionMatchLibre = false,
                        event = event,
                        dateRange = if (event.startDate == null || event.endDate == null || event.dayCount <= 1) null else event.startDate
                            ?.let {
                                formatDayMonth(it)
                            } + " - " + event.endDate?.let {
                            formatDayMonth(it)
                        },
                    )
                }

                is ClubAnimationEvent -> {
                    if (!list.contains(AgendaAdapter.Companion.TypeEvents.EVENT_OR_ANIMATION)) {
                        list.add(AgendaAdapter.Companion.TypeEvents.EVENT_OR_ANIMATION)
                    }
                    // Uses the same time and date-range rules as club events.
                    AgendaAdapter.Cell.Agenda(
                        id = event.id,
                        day = event.date[Calendar.DAY_OF_MONTH].toString(),
                        month = formatMonthShort(event.date.time),
                        label = event.title,
                        time = if (event.date[Calendar.HOUR_OF_DAY] != 0 || event.date[Calendar.MINUTE] != 0) formatHourMinute(
                            event.date.time
                        ) else "",
                        club = "",
                        displayDate = true,
                        isReservation = false,
                        isReservationMRT = false,
                        isCompetition = false,
                        isChallenge = false,
                        isTeamCompetition = false,
                        isCompetitionMatchLibre = false,
                        event = event,
                        dateRange = if (event.startDate == null || event.endDate == null || event.dayCount <= 1) null else event.startDate
                            ?.let {
                                formatDayMonth(it)
                            } + " - " + event.endDate?.let {
                            formatDayMonth(it)
                        },

                        )
                }

                is GetUserAgendaUseCase.Agenda.Event -> {
                    // Fallback for any other event subtype; it adds no filter type. It must stay
                    // after the specific branches, because when takes the first matching is check.
                    AgendaAdapter.Cell.Agenda(
                        id = event.id,
                        day = event.date[Calendar.DAY_OF_MONTH].toString(),
                        month = formatMonthShort(event.date.time),
                        label = event.title,

                        time = formatHourMinute(event.date.time),
                        club = "",
                        displayDate = true,
                        isReservation = false,
                        isReservationMRT = false,
                        isCompetition = false,
                        isChallenge = false,
                        isTeamCompetition = false,
                        isCompetitionMatchLibre = false,
                        event = event
                    )
                }
            }
        }
    }

    /**
     * Runs on the main thread after mapEvents, so list is complete when it is read here.
     */
    private fun onEventsLoaded(
        list: MutableList<AgendaAdapter.Companion.TypeEvents>,
        events: List<AgendaAdapter.Cell>,
    ) {
        Timber.d("getUserAgendaUseCase onSuccess $events")
        when {
            // The filter label appears once at least one filter type was collected. A result made
            // only of Date cells is still listed, but without the label.
            list.size >= 1 -> {
                view?.showFilterLabel()
            }
        }
        // Non-empty cells go to the agenda and an empty list goes to the empty state, never both.
        if (events.isNotEmpty()) view?.showAgenda(events)
        else view?.showEmptyState()
    }

    /**
     * The error manager gets the first chance to handle the failure, using the stored activity
     * reference. Only when it returns false does the view show a message built from the error.
     */
    private fun onAgendaError(error: Throwable) {
        val handled = fftErrorManager.handleError(error, activity, "getUserAgendaUseCase")
        if (handled.not()) view?.showMessage(error.toErrorMessage(context))
    }
}
