/*
 * Loads the user's challenges through a use case and exposes the result to the UI as LiveData:
 * display cells, a loading flag, error messages and navigation events. Two entry points share that
 * use case. One turns each fetched challenge into a formatted cell, and the other only checks
 * whether a given match id is among the challenges and, if so, emits a navigation target. Both set
 * the shared loading flag while subscribed and offer failures to the error manager before posting
 * a message. Their subscriptions go into one composite that is disposed when the model is cleared.
 */
package com.beldalix.tenup.ui.activity.match.userchallenges

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addToDisposables
import com.beldalix.domain.usecase.challenge.GetUserChallengesUseCase
import com.beldalix.domain.usecase.challenge.GetUserChallengesUseCase.Challenge
import com.beldalix.domain.usecase.challenge.GetUserChallengesUseCase.ParticipantType
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.UserChallengesAdapter.ChallengeItemCell
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.formatDayMonthTime
import com.beldalix.utils.isInPast
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class UserChallengesViewModel @Inject constructor(
    private val getUserChallengesUseCase: GetUserChallengesUseCase,
    private val fftErrorManager: NetModule.FftErrorManager, private val context: Context
) : ViewModel() {

    val errors = MutableLiveData<String>()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val items: MutableLiveData<List<ChallengeItemCell>> = MutableLiveData()
    val navigation: MutableLiveData<Goto> = MutableLiveData()
    /**
     * Both error handlers read this, so it has to be assigned before any request can fail, or the
     * lateinit access throws.
     */
    lateinit var activity: WeakReference<*>
    private var challenges: List<Challenge> = arrayListOf()

    private val disposables = CompositeDisposable()

    /**
     * Builds no cells. When no challenge has the given id, nothing is posted and the screen is
     * left as it is.
     */
    fun checkChallengeAvailable(idMatch: String) {
        getUserChallengesUseCase.execute()
            .doOnSubscribe(::onCheckSubscribed).doFinally(::onCheckFinally).subscribe({
                onChallengesChecked(idMatch, it)
            }, ::onCheckError).addToDisposables(disposables)
    }

    /**
     * Both flows write the same loading flag, so observers see a single spinner state for either
     * request.
     */
    private fun onCheckSubscribed(subscription: Disposable) {
        loading.value = true
    }

    /**
     * doFinally runs after success, error or disposal, so the flag is cleared on every exit path.
     */
    private fun onCheckFinally() {
        loading.value = false
    }

    private fun onChallengesChecked(idMatch: String, challenges: List<Challenge>) {
        Timber.d("checkChallengeAvailable onNext: $challenges")
        // Any challenge with an equal id is a match, so duplicates don't matter. An empty list
        // gives false and no navigation.
        val value = challenges.find {
            it.idMatch == idMatch
        } != null
        if (value) {
            navigation.value = Goto.PendingMatchDetails(idMatch = idMatch)
        }
    }

    private fun onCheckError(error: Throwable) {
        Timber.e(error, "checkChallengeAvailable onError")
        // A true result means the manager dealt with the error itself. Only when it returns false
        // is a readable message posted to errors.
        if (!fftErrorManager.handleError(error, activity, "checkChallengeAvailable")) {
            val message = error.toErrorMessage(context)
            errors.value = message
        }
    }


    fun fetchUserChallenges() {
        getUserChallengesUseCase.execute()
            .doOnSubscribe(::onFetchSubscribed).doFinally(::onFetchFinally).subscribe(
                ::onChallengesFetched, ::onFetchError
            ).addToDisposables(disposables)
    }

    private fun onFetchSubscribed(subscription: Disposable) {
        loading.value = true
    }

    private fun onFetchFinally() {
        loading.value = false
    }

    private fun onChallengesFetched(challenges: List<Challenge>) {
        Timber.d("fetchUserChallenges onNext: $challenges")
        buildItems(challenges)
    }

    private fun onFetchError(error: Throwable) {
        Timber.e(error, "fetchUserChallenges onError")
        if (!fftErrorManager.handleError(error, activity, "fetchUserChallenges")) {
            val message = error.toErrorMessage(context)
            errors.value = message
        }
    }

    /**
     * Public, so a caller can render a list without fetching. Each challenge becomes one cell, and
     * the input order is kept.
     */
    fun buildItems(challenges: List<Challenge>) {
        this.challenges = challenges.toMutableList()
        val list = challenges.map { challenge ->
            val hostName = challenge.participants.find {
                it.type == ParticipantType.Organizer
            }?.firstName ?: context.getString(R.string.generic_error_unnamed)
            val opponent1Name = challenge.participants.find {
                it.type == ParticipantType.SimpleOpponent
            }?.firstName ?: context.getString(R.string.generic_error_unnamed)
            // Unlike the host, this stays null when no partner exists, and that null is what
            // separates singles from doubles below.
            val hostPartnerName = challenge.participants.find {
                it.type == ParticipantType.Partner
            }?.let {
                it.firstName ?: context.getString(R.string.generic_error_unnamed)
            }
            val opponent2Name = challenge.participants.find {
                it.type == ParticipantType.DoubleOpponent
            }?.let {
                it.firstName ?: context.getString(R.string.generic_error_unnamed)
            }
            // A match counts as doubles when either second-player role is present, so one missing
            // doubles player still renders as a pair, with the unnamed label standing in for the absent name.
            val isDoubles = hostPartnerName != null || opponent2Name != null
            // Example: the organizer is Ana, there is no partner, and the double opponent is Leo.
            // Then isDoubles is true and the host becomes a pair of Ana and the unnamed label.
            val host = if (isDoubles) {
                context.getString(R.string.fmt_format_pair, hostName, hostPartnerName ?: context.getString(R.string.generic_error_unnamed))
            } else {
                hostName
            }
            val opponent = if (isDoubles) {
                context.getString(R.string.fmt_format_pair, opponent1Name, opponent2Name ?: context.getString(R.string.generic_error_unnamed))
            } else {
                opponent1Name
            }
            val players = if (isDoubles) {
                context.getString(R.string.fmt_challenge_players_doubles, host, opponent)
            } else {
                context.getString(R.string.fmt_challenge_players_singles, host, opponent)
            }
            // The warning appears only for a match whose date has passed and that has no recorded
            // win. Upcoming matches, and a null score on a future date, show none.
            val score = if (challenge.score?.win == null && challenge.dateTime.isInPast()) {
                context.getString(R.string.challenges_score_missing)
            } else {
                null
            }
            // The code is lowercased, so case differences match. A null or unknown code falls back
            // to the tennis background.
            val image = when (challenge.practice.code?.lowercase()) {
                "padel" -> R.drawable.background_challenge_padel
                "beach" -> R.drawable.background_challenge_beach
                "tennis" -> R.drawable.background_challenge_tennis
                else -> R.drawable.background_challenge_tennis
            }
            // Only padel gets its own label. Beach and tennis share the generic match label.
            val event = when (challenge.practice.code?.lowercase()) {
                "padel" -> context.getString(R.string.challenges_padel_match)
                else -> context.getString(R.string.single_double_match_event)
            }
            val date = challenge.dateTime.formatDayMonthNameDefaultZone()
            ChallengeItemCell(
                idMatch = challenge.idMatch,
                dateTime = challenge.dateTime.formatDayMonthTime(),
                title = context.getString(R.string.fmt_match_title, event, date),
                practiceImage = image,
                players = players,
                warningMessage = score,
                isMatchLibre = challenge.includeRanking
            )
        }
        // This uses setValue, so the call has to run on the main thread.
        items.value = list
    }

    public override fun onCleared() {
        // Disposing cancels pending requests, so their callbacks can't write LiveData after the
        // model is cleared.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Sealed, so observers can use an exhaustive when. The pending-match case carries only the id
     * needed to open details.
     */
    sealed class Goto {
        data class PendingMatchDetails(val idMatch: String) : Goto()
    }

}
