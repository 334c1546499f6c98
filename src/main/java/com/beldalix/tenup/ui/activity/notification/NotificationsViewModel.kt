/*
 * Turns the user's notifications into a date-grouped list of adapter cells and carries out the
 * user's answers to match invitations, friend requests and match scores. Each request follows one
 * shape: a use case stream raises loading on subscribe, lowers it in doFinally, reports success or
 * failure, and is passed to addTo with disposables, which onCleared disposes. Results reach the
 * screen only through the LiveData fields cells, loading, errorMessage and navigation. A
 * successful fetch stores the raw notifications, used later for tracking and popups, and
 * currentUserIdCrm, which match replies send, so those replies depend on a fetch having succeeded
 * first.
 */
package com.beldalix.tenup.ui.activity.notification

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.notification.NotificationModel
import com.beldalix.domain.model.notification.NotificationStatus
import com.beldalix.domain.repository.ChallengeRepository.ChallengeStatus
import com.beldalix.domain.repository.ChallengeRepository.ChallengeStatus.ScoreDeclinedOpponent
import com.beldalix.domain.repository.ChallengeRepository.ChallengeStatus.ScoreDeclinedOrganizer
import com.beldalix.domain.repository.ChallengeRepository.ChallengeStatus.ValidatedOpponent
import com.beldalix.domain.repository.ChallengeRepository.ChallengeStatus.ValidatedOrganizer
import com.beldalix.domain.usecase.challenge.AcceptLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.CancelLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.RespondLeisureMatchScoreUseCase
import com.beldalix.domain.usecase.friends.AnswerFriendRequestUseCase
import com.beldalix.domain.usecase.notification.GetNotificationsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.NotificationsAdapter
import com.beldalix.tenup.adapter.NotificationsAdapter.DateSeparatorNotificationCell
import com.beldalix.tenup.adapter.NotificationsAdapter.NotificationCell
import com.beldalix.tenup.adapter.NotificationsAdapter.ReceivedCommunityNotificationCell
import com.beldalix.tenup.adapter.NotificationsAdapter.ReceivedMatchNotificationCell
import com.beldalix.tenup.adapter.NotificationsAdapter.ResponseMatchNotificationCell
import com.beldalix.tenup.adapter.NotificationsAdapter.ScoreMatchNotificationCell
import com.beldalix.tenup.adapter.NotificationsAdapter.SentCommunityNotificationCell
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.formatDayMonthTime
import com.beldalix.utils.formatLongDateDefaultZone
import com.beldalix.utils.toErrorMessage
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Context is held for the whole life of the view model and is used to resolve every string and
 * drawable shown in the cells and popups.
 */
class NotificationsViewModel @Inject internal constructor(
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val acceptLeisureMatchUseCase: AcceptLeisureMatchUseCase,
    private val cancelLeisureMatchUseCase: CancelLeisureMatchUseCase,
    private val answerFriendRequestUseCase: AnswerFriendRequestUseCase,
    private val respondLeisureMatchScoreUseCase: RespondLeisureMatchScoreUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val context: Context,
    private val trackingPlan: TrackingPlan
) : ViewModel() {

    /**
     * Collects the subscriptions made by every request here; it is disposed once, in onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Receives both failure text and the friend-request acceptance confirmation, so observers get
     * general messages here, not only errors.
     */
    val errorMessage = MutableLiveData<String>()
    /**
     * Shared by all four request kinds: each one sets it true on subscribe and false when its own
     * stream ends.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Carries popups: the score-refusal confirmation and the saved-score notice.
     */
    val navigation = MutableLiveData<Goto>()
    /**
     * Null until the first successful fetch; removeNotification reads it with a non-null
     * assertion, so removals need a fetch to have succeeded first.
     */
    val cells = MutableLiveData<List<NotificationsAdapter.NotificationCell>>()
    /**
     * The raw fetched list, left unchanged when cells are removed, so lookups by id for tracking
     * and for the saved-score popup still find an item after its cell is gone.
     */
    var notifications = listOf<NotificationModel>()
    /**
     * Passed to every handleError call; because it is lateinit, it must be assigned before any
     * request fails, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var activity: WeakReference<Any>
    /**
     * Assigned only by onFetchSuccess and read by respondLeisureMatch, so a match reply made
     * before any successful fetch throws because the property is still uninitialized.
     */
    lateinit var currentUserIdCrm: String

    sealed class Goto {
        /**
         * A null action makes the popup purely informational; when an action is given, the
         * observer runs it on confirmation, which is how confirmScoreRefusal defers the score
         * request.
         */
        data class Popup(val title: String?, val body: String, val action: (() -> Unit)? = null) :
            Goto()
    }

    /**
     * The fetch starts during construction, before any caller has had the chance to assign
     * activity.
     */
    init {
        loading.value = false
        loadNotifications()
    }

    fun loadNotifications() {
        // invalidateCache = false lets the use case answer from its cache; the stream delivers a
        // pair of the current user's id and the notification list.
        getNotificationsUseCase.execute(GetNotificationsUseCase.Param(invalidateCache = false))
            .doOnSubscribe { showFetchLoading(it) }
            .doFinally { hideFetchLoading() }
            .subscribe(
                {
                    onFetchSuccess(it)
                },
                { onFetchError(it) }
            ).addTo(disposables)
    }

    private fun showFetchLoading(disposable: Disposable) {
        loading.value = true
    }

    private fun hideFetchLoading() {
        loading.value = false
    }

    /**
     * Maps each fetched model to its cell type in list order, then hands the cells to groupByDate
     * and publishes the result; every cell gets its long-form date as formatedDate, which becomes
     * the grouping key.
     */
    private fun onFetchSuccess(notificationsData: Pair<String, List<NotificationModel>>) {

        // The first part of the pair is the user id that respondLeisureMatch later sends with
        // accept or cancel requests.
        val (currentUserIdCrm, newNotifications) = notificationsData
        Timber.d("fetchNotifications onNext: $newNotifications")
        notifications = newNotifications
        this.currentUserIdCrm = currentUserIdCrm

        // Pending match responses are not displayed
        val notificationCells: List<NotificationCell> = notifications.filterNot {
            // Only a ResponseMatchNotification whose status is PENDING is dropped; every other
            // type and status becomes a cell.
            it is NotificationModel.ResponseMatchNotification &&
                it.status == NotificationStatus.PENDING
        }.map { notification ->
            when (notification) {
                is NotificationModel.ScoreMatchNotification -> {
                    // The date appears twice on this cell: visibleDate carries this day-and-month
                    // text, while formatedDate, the long form, only decides which separator the
                    // cell falls under.
                    val dateFormatted = context.getString(
                        R.string.notifications_text,
                        notification.dateTimeStamp.formatDayMonthNameDefaultZone()
                    )

                    // A non-null winnerDouble fills the doubles string with both winner names;
                    // otherwise only winnerSimple is used; a missing score gives an empty label.
                    val scoreText = notification.score?.let { score ->
                        when {
                            score.winnerDouble != null -> context.getString(
                                R.string.notification_details_valided_score_match_winner_double,
                                score.winnerSimple,
                                score.winnerDouble
                            )
                            else -> context.getString(
                                R.string.notification_details_valided_score_match_winner,
                                score.winnerSimple
                            )
                        }
                    } ?: ""

                    val teamPoints = mutableListOf<String>()
                    // Each set becomes winner games slash loser games, so sets 6-4 and 7-5 give
                    // "6/4 - 7/5"; a missing score or no sets gives an empty string.
                    notification.score?.sets?.forEach { teamPoints.add("${it.teamWinner}/${it.teamLooser}") }
                    var scoreValidated = teamPoints.joinToString(" - ")
                    val isAbandon = notification.score?.abandon == true
                    // An abandoned match gets the abandon text appended after a single space, even
                    // when the set list is empty.
                    if (isAbandon) {
                        scoreValidated += " " + context.getString(R.string.scorecard_score_abandon)
                    }

                    ScoreMatchNotificationCell(
                        id = notification.id,
                        formatedDate = notification.dateTimeStamp.formatLongDateDefaultZone(),
                        label = scoreText,
                        score = scoreValidated,
                        visibleDate = dateFormatted,
                        isMatchLibre = notification.includeRanking,
                        isScorePending = notification.isScorePending,
                        isOrganizer = notification.isCurrentPlayerOrganizer
                    )
                }
                is NotificationModel.ResponseMatchNotification -> {
                    // Calling equals on the nullable result makes a missing practice compare
                    // false, so it falls back to the tennis title.
                    val isPadel = notification.practice?.uppercase().equals(Theme.PADEL.name)
                    val dateFormatted = if (isPadel) {
                        context.getString(
                            R.string.notification_padel_accepted_match_title,
                            notification.dateTimeStamp.formatDayMonthNameDefaultZone()
                        )
                    } else {
                        context.getString(
                            R.string.notification_tennis_accepted_match_title,
                            notification.dateTimeStamp.formatDayMonthNameDefaultZone()
                        )
                    }

                    val status = notification.status
                    // Both validated-score statuses reuse the accepted text, and both
                    // declined-score statuses share one text; DECLINED and any other status get
                    // the refused text, filled with the responder's full name.
                    val leisureTextDescriptionId: Int = when {
                        status == NotificationStatus.ACCEPTED -> R.string.notification_accepted_match_description
                        status == NotificationStatus.DECLINED -> R.string.notification_refused_match_description
                        status == NotificationStatus.MATCH_SCORE_VALIDATED_OPPONENT -> R.string.notification_accepted_match_description
                        status == NotificationStatus.MATCH_SCORE_DECLINED_OPPONENT -> R.string.notifications_match_score_declined_opponent
                        status == NotificationStatus.MATCH_SCORE_VALIDATED_ORGANIZER -> R.string.notification_accepted_match_description
                        status == NotificationStatus.MATCH_SCORE_DECLINED_ORGANIZER -> R.string.notifications_match_score_declined_opponent
                        else -> R.string.notification_refused_match_description
                    }

                    val descriptionText = context.getString(
                        leisureTextDescriptionId,
                        notification.fullNameResponder
                    )

                    // The check icon goes with exactly the three statuses that set isArrowGone
                    // below; every other status gets the second drawable.
                    val logoRes = when {
                        status == NotificationStatus.ACCEPTED -> R.drawable.ic_check_notification
                        status == NotificationStatus.MATCH_SCORE_VALIDATED_OPPONENT -> R.drawable.ic_check_notification
                        status == NotificationStatus.MATCH_SCORE_VALIDATED_ORGANIZER -> R.drawable.ic_check_notification
                        else -> R.drawable.ic_domain_black_24dp
                    }

                    // The non-null assertion throws if the drawable resource cannot be loaded.
                    val logoNotification = ContextCompat.getDrawable(context, logoRes)!!

                    val isArrowGone: Boolean =
                        status == NotificationStatus.ACCEPTED ||
                            status == NotificationStatus.MATCH_SCORE_VALIDATED_OPPONENT ||
                            status == NotificationStatus.MATCH_SCORE_VALIDATED_ORGANIZER

                    // Excludes plain ACCEPTED, so only the two validated-score statuses enable the
                    // cell: ACCEPTED gives arrow gone but disabled, DECLINED gives arrow shown and
                    // disabled.
                    val isEnable: Boolean =
                        isArrowGone && status != NotificationStatus.ACCEPTED

                    // Arguments are positional, so their order must match the cell's constructor:
                    // id, long date, description, icon, visible title, arrow flag, enabled flag.
                    ResponseMatchNotificationCell(
                        notification.id,
                        notification.dateTimeStamp.formatLongDateDefaultZone(),
                        descriptionText,
                        logoNotification,
                        dateFormatted,
                        isArrowGone,
                        isEnable
                    )
                }
                is NotificationModel.ReceivedCommunityNotification -> {
                    val fullName = notification.fullNameRequester
                    val dateTimeStamp = notification.dateTimeStamp.formatLongDateDefaultZone()
                    // The requester's CRM id is turned into a string so it can be compared with
                    // other string ids.
                    ReceivedCommunityNotificationCell(
                        id = notification.id,
                        idCrm = notification.idCrmRequester.toString(),
                        formatedDate = dateTimeStamp,
                        shownFullName = fullName
                    )
                }
                is NotificationModel.SentCommunityNotification -> {
                    val fullName = notification.fullNameResponder
                    val dateTimeStamp = notification.dateTimeStamp.formatLongDateDefaultZone()
                    SentCommunityNotificationCell(
                        id = notification.id,
                        idCrm = notification.idCrmResponder.toString(),
                        formatedDate = dateTimeStamp,
                        shownFullName = fullName
                    )
                }
                is NotificationModel.ReceivedMatchNotification -> {

                    // Unlike the score and response cells, this visible date includes the time of
                    // day.
                    val dateTimeStamp = notification.dateTimeStamp.formatDayMonthTime()
                    val description =
                        context.getString(
                            R.string.notification_library_match_organizer_PERSONNALISE,
                            notification.fullNameOrganizer
                        )

                    val practice = notification.practice?.uppercase()
                    // The practice is compared in upper case against the enum name, so any casing
                    // of padel picks the padel title; anything else, including null, picks tennis.
                    val practiceStr = if (practice == Theme.PADEL.name) {
                        R.string.notification_libre_match_type_padel
                    } else {
                        R.string.notification_libre_match_type_tennis
                    }

                    val typeSurface = notification.practice?.uppercase()
                    // Beach practice borrows the TENNIS label in lower case, padel has no court
                    // text, and every other practice uses the lowercase format code.
                    val typeCourt = when {
                        typeSurface == Theme.BEACH.name -> {
                            Theme.TENNIS.label.lowercase()
                        }
                        typeSurface == Theme.PADEL.name -> {
                            ""
                        }
                        else -> {
                            notification.formatCode?.lowercase()
                        }
                    }

                    // The title string receives the lowercase practice, a space and the court
                    // text, so padel gives its practice name followed by a trailing space.
                    val title =
                        context.getString(
                            practiceStr,
                            notification.practice?.lowercase(Locale.getDefault()) + " " + typeCourt
                        )

                    ReceivedMatchNotificationCell(
                        id = notification.id,
                        formatedDate = notification.dateTimeStamp.formatLongDateDefaultZone(),
                        shownFullName = description,
                        practice = title,
                        formatCode = notification.formatCode,
                        location = notification.location,
                        visibleDate = dateTimeStamp,
                        isMatchLibre = notification.includeRanking
                    )
                }
            }
        }
        // Replaces the whole list, so cells removed earlier by removeNotification reappear if a
        // later fetch still returns them.
        cells.value = groupByDate(notificationCells)
    }

    /**
     * handleError gets the first chance at the failure; only when it returns false is the
     * converted message posted to errorMessage.
     */
    private fun onFetchError(error: Throwable) {
        Timber.e(error, "fetchNotifications onError")
        if (!fftErrorManager.handleError(error, activity, "fetchNotifications")) {
            errorMessage.value = error.toErrorMessage(context)
        }
    }

    /**
     * groupBy keeps the order in which dates first appear, so cells dated D1, D2, D1 become
     * [separator D1, first, third, separator D2, second]; each separator has a null id and carries
     * the date text.
     */
    private fun groupByDate(notifications: List<NotificationCell>): MutableList<NotificationCell> {
        val result = mutableListOf<NotificationCell>()

        // Group notifications by date
        val groupedNotifications =
            notifications.groupBy { notification ->
                notification.formatedDate
            }

        // Insert grouped notifications and separator cells into the result list
        groupedNotifications.forEach { (formatedDate, group) ->
            result.add(
                DateSeparatorNotificationCell(
                    null,
                    formatedDate
                )
            )
            result.addAll(group)
        }

        return result
    }

    /**
     * Sends an accept or a cancel for the match depending on accept; on success the matching cell
     * is removed, on failure the error goes through the shared handling.
     */
    fun respondLeisureMatch(idMatch: String, accept: Boolean) {
        Timber.i("Challenge Request with idMatch=$idMatch is accepted:$accept")

        notifications
            .firstOrNull { it.id == idMatch && it is NotificationModel.ReceivedMatchNotification }
            ?.let { it as NotificationModel.ReceivedMatchNotification }
            ?.let {
                // Tracking only fires when a ReceivedMatchNotification with this id is in the
                // fetched list; includeRanking true reports match_libre, otherwise match_loisir,
                // and missing practice or format code become empty strings. The request below is
                // sent either way.
                val isLibre = it.includeRanking
                trackingPlan.trackEvent(mapOf(
                    Event.Level2 to 9,
                    Event.Chapter to if (isLibre) "match_libre" else "match_loisir",
                    Event.SubChapter to (it.practice ?: ""),
                    Event.SubSubChapter to (it.formatCode ?: ""),
                    Event.Label to if (accept) "invitation_acceptee" else "invitation_refusee",
                    Event.Type to ClickType.Touch
                ))
            }

        (if (accept) {
            // Both branches build the same kind of param from the stored user id, so their streams
            // can share one subscribe chain.
            acceptLeisureMatchUseCase.execute(
                AcceptLeisureMatchUseCase.Param(
                    idCrm = currentUserIdCrm,
                    idMatch = idMatch
                )
            )
        } else {
            cancelLeisureMatchUseCase.execute(
                CancelLeisureMatchUseCase.Param(
                    idCrm = currentUserIdCrm,
                    idMatch = idMatch
                )
            )
        })
            .doOnSubscribe { showAcceptLoading(it) }
            .doFinally { hideAcceptLoading() }
            .subscribe(
                { onRespondLeisureMatchComplete(idMatch) },
                { onRespondLeisureMatchError(it) }
            )
            .addTo(disposables)
    }

    private fun showAcceptLoading(disposable: Disposable) {
        loading.value = true
    }

    private fun hideAcceptLoading() {
        loading.value = false
    }

    /**
     * Only the local cell is removed; no fetch is made again.
     */
    private fun onRespondLeisureMatchComplete(idMatch: String) {
        Timber.d("respondLeisureMatch onComplete")
        removeNotification(idMatch)
    }

    private fun onRespondLeisureMatchError(error: Throwable) {
        Timber.e(error, "respondLeisureMatch onError")
        if (!fftErrorManager.handleError(error, activity, "respondLeisureMatch")) {
            errorMessage.value = error.toErrorMessage(context)
        }
    }

    /**
     * Answers the friend request; playerName is only used to build the acceptance confirmation
     * once the request succeeds.
     */
    fun respondCommunity(idInvitation: String, playerName: String, accept: Boolean) {
        Timber.i("Community Request with id=$idInvitation is accepted:$accept")
        answerFriendRequestUseCase.execute(AnswerFriendRequestUseCase.Param(idInvitation, accept))
            .doOnSubscribe { showCommunityLoading(it) }
            .doFinally { hideCommunityLoading() }
            .subscribe(
                { onRespondCommunityComplete(idInvitation, accept, playerName) },
                { onRespondCommunityError(it) }
            )
            .addTo(disposables)
    }

    private fun showCommunityLoading(disposable: Disposable) {
        loading.value = true
    }

    private fun hideCommunityLoading() {
        loading.value = false
    }

    private fun onRespondCommunityComplete(idInvitation: String, accept: Boolean, playerName: String) {
        Timber.d("respondCommunityInvitation onComplete")
        removeNotification(idInvitation)
        // Only an acceptance posts a confirmation, through errorMessage; a decline just removes
        // the cell.
        if (accept) {
            errorMessage.value =
                context.getString(R.string.notification_response_community_accepted, playerName)
        }
    }

    private fun onRespondCommunityError(error: Throwable) {
        Timber.e(error, "respondCommunityInvitation onError")
        if (!fftErrorManager.handleError(error, activity, "respondCommunityInvitation")) {
            errorMessage.value = error.toErrorMessage(context)
        }
    }

    /**
     * Synchronized on this view model; the list is rebuilt from cells rather than from
     * notifications, so it reflects earlier removals.
     */
    @Synchronized
    fun removeNotification(id: String?) {
        // Separators are stripped first so the list can be regrouped afterwards; for example,
        // removing the only cell under date B from [separator A, a1, separator B, b1] yields
        // [separator A, a1], dropping the empty B separator.
        val updatedList = cells.value!!.filterNot { it is DateSeparatorNotificationCell }
        val remaining = updatedList.toMutableList()
        val removedItem = remaining.firstOrNull { notif -> notif.id == id }
        // An unknown id, or a null id with no matching cell, leaves cells untouched and publishes
        // nothing.
        if (removedItem != null) {
            remaining.remove(removedItem)
            cells.value = groupByDate(remaining)
        }
    }

    /**
     * Disposing stops every request still running, so none of their callbacks update LiveData
     * after the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Tracks the acceptance when the score notification is found, then validates the score
     * immediately; the organizer flag decides which validated status is sent.
     */
    fun acceptScoreMatch(idMatch: String, score: Boolean, currentPlayerOrganizer: Boolean) {
        notifications
            .firstOrNull { it.id == idMatch && it is NotificationModel.ScoreMatchNotification }
            ?.let { it as NotificationModel.ScoreMatchNotification }
            ?.let {
                val isLibre = it.includeRanking
                trackingPlan.trackEvent(mapOf(
                    Event.Level2 to 9,
                    Event.Chapter to if (isLibre) "match_libre" else "match_loisir",
                    Event.SubChapter to (it.practice ?: ""),
                    Event.SubSubChapter to (it.formatCode ?: ""),
                    Event.Label to "score_accepte",
                    Event.Type to ClickType.Touch
                ))
            }
        respondToScore(
            idMatch,
            score,
            if (currentPlayerOrganizer) {
                ValidatedOrganizer
            } else {
                ValidatedOpponent
            }
        )
    }

    /**
     * Nothing is sent here: the popup's action, run by the observer on confirmation, tracks the
     * refusal and then sends the declined status matching the organizer flag.
     */
    fun confirmScoreRefusal(idMatch: String, score: Boolean, currentPlayerOrganizer: Boolean) {
        val navTitle = context.getString(R.string.notification_popup_title_refuse_score)
        val navBody = context.getString(R.string.notification_popup_refuse_score_confirmation)
        navigation.value = Goto.Popup(
            navTitle,
            navBody,
            action = {
                notifications
                    .firstOrNull { it.id == idMatch && it is NotificationModel.ScoreMatchNotification }
                    ?.let { it as NotificationModel.ScoreMatchNotification }
                    ?.let {
                        val isLibre = it.includeRanking
                        trackingPlan.trackEvent(mapOf(
                            Event.Level2 to 9,
                            Event.Chapter to if (isLibre) "match_libre" else "match_loisir",
                            Event.SubChapter to (it.practice ?: ""),
                            Event.SubSubChapter to (it.formatCode ?: ""),
                            Event.Label to "score_refuse",
                            Event.Type to ClickType.Touch
                        ))
                    }
                respondToScore(
                    idMatch,
                    score,
                    if (currentPlayerOrganizer) {
                        ScoreDeclinedOrganizer
                    } else {
                        ScoreDeclinedOpponent
                    }
                )
            }
        )
    }

    /**
     * Shared by acceptance and refusal; scoreState decides the outcome on the server and, with
     * score, whether a follow-up popup appears on success.
     */
    private fun respondToScore(idMatch: String, score: Boolean, scoreState: ChallengeStatus) {
        respondLeisureMatchScoreUseCase
            .execute(RespondLeisureMatchScoreUseCase.Param(idMatch, scoreState))
            .doOnSubscribe { showScoreResponseLoading(it) }
            .doFinally { hideScoreResponseLoading() }
            .subscribe(
                { onValidateLeisureMatchSuccess(idMatch, scoreState, score) },
                { onValidateLeisureMatchError(it) }
            )
            .addTo(disposables)
    }

    private fun showScoreResponseLoading(disposable: Disposable) {
        loading.value = true
    }

    private fun hideScoreResponseLoading() {
        loading.value = false
    }

    /**
     * The cell is removed first for every status; the popup below is extra.
     */
    private fun onValidateLeisureMatchSuccess(idMatch: String, scoreState: ChallengeStatus, score: Boolean) {
        Timber.d("validateLeisureMatchUseCase onSuccess")
        removeNotification(idMatch)

        // Only an opponent validation with score true shows the saved-score popup; organizer
        // validations and both refusals only remove the cell. The lookup still works after removal
        // because notifications is never trimmed.
        if (scoreState == ValidatedOpponent && score) {
            val notification =
                notifications.firstOrNull { it is NotificationModel.ScoreMatchNotification && it.id == idMatch }
            notification?.let {
                val navTitle = context.getString(
                    R.string.notification_popup_score_saved,
                    it.dateTimeStamp.formatLongDateDefaultZone()
                )
                val navBody = context.getString(R.string.notification_popup_go_to_cs)

                navigation.value = Goto.Popup(navTitle, navBody)
            }
        }
    }

    /**
     * Same fallback as the other handlers: errorMessage is set only when handleError returns
     * false.
     */
    private fun onValidateLeisureMatchError(error: Throwable) {
        Timber.e(error, "validateLeisureMatchUseCase onError")
        if (!fftErrorManager.handleError(error, activity, "validateLeisureMatchUseCase")) {
            errorMessage.value = error.toErrorMessage(context)
        }
    }
}
