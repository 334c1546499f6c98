/*
 * Exposes a screen's state: it fetches practice types as soon as it is built, and it turns a
 * player id into a player entry through two chained requests. loadPlayerInfo fetches the user,
 * onUserInfoNext starts the ranking-eligibility check, and onRankingNext appends the result to
 * players. Both requests share the loading LiveData, and rankingPending lets the first request
 * leave the spinner on while the second is running. The host must assign activity before a
 * practice-types error can arrive, because the error handler reads it.
 */
package com.beldalix.tenup.ui.activity.club.confirm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.GetPlayerByPpInoUseCase
import com.beldalix.domain.usecase.GetTypesPracticeUseCase
import com.beldalix.domain.usecase.IsEligibleMatchRankingUseCase
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class ConfirmReservationClubActivityViewModel @Inject constructor(
    private val isEligibleMatchRankingUseCase: IsEligibleMatchRankingUseCase,
    private val getPlayerByPpInoUseCase: GetPlayerByPpInoUseCase,
    private val getTypesPracticeUseCase: GetTypesPracticeUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val context: Context
) : ViewModel() {

    /**
     * Read in onTypesPracticeError and handed to fftErrorManager; it is lateinit, so reading it
     * before the screen assigns it throws.
     */
    lateinit var activity: WeakReference<ConfirmReservationClubActivity>

    /**
     * Callbacks may run off the main thread, so values are set with postValue rather than
     * setValue.
     */
    val errorMessage: MutableLiveData<String> = MutableLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    private val disposables = CompositeDisposable()

    /**
     * Stays uninitialized until the init request emits; getPracticeNameForType checks
     * isInitialized before each index access.
     */
    lateinit var typesPractice: List<FiltersRepository.TypePratique>

    /**
     * Grows by one entry per successful eligibility check; each append builds a new array, and
     * outside code can only read it.
     */
    var players: Array<ChallengeCreateMatchActivityContract.Player> = arrayOf()
        private set

    init {
        getTypesPracticeUseCase.execute()
            .doOnSubscribe(::onTypesPracticeSubscribe)
            .doFinally(::onTypesPracticeTerminate)
            .subscribe(::onTypesPracticeNext, ::onTypesPracticeError)
            .addTo(disposables)
    }

    private fun onTypesPracticeSubscribe(disposable: Disposable) {
        this.loading.postValue(true)
    }

    private fun onTypesPracticeTerminate() {
        this.loading.postValue(false)
    }

    private fun onTypesPracticeNext(typesPractice: List<FiltersRepository.TypePratique>) {
        Timber.d("getTypesPracticeUseCase onNext: $typesPractice")
        this.typesPractice = typesPractice
    }

    /**
     * A message is posted only when fftErrorManager reports that it did not handle the error and
     * the error is not a NullPointerException; otherwise the error is just logged.
     */
    private fun onTypesPracticeError(error: Throwable) {
        Timber.e(error, "getTypesPracticeUseCase onError")

        if (!fftErrorManager.handleError(error, activity, "getTypesPracticeUseCase")
            && error !is NullPointerException
        ) {
            errorMessage.postValue(error.toErrorMessage(context))
        }
    }



    /**
     * Volatile because it is written in ranking callbacks and read in the user-info doFinally,
     * which may run on different threads.
     */
    @Volatile
    private var rankingPending = false

    private fun onRankingSubscribe(disposable: Disposable) {
        rankingPending = true
        this.loading.postValue(true)
    }

    private fun onRankingTerminate() {
        rankingPending = false
        this.loading.postValue(false)
    }

    /**
     * Name fields default to empty strings, while id, photo and ranking label stay nullable; the
     * two positional nulls fill Player slots this screen leaves empty.
     */
    private fun onRankingNext(
        it: UserInfoByIdResponse,
        isEligibleRanking: Boolean
    ) {
        val playerId = it.identiteGdi?.idCrm
        val photoUrl = it.identiteGdi?.photoOrLogo
        val firstName = it.identiteGdi?.firstname ?: ""
        val lastName = it.identiteGdi?.lastname ?: ""
        val rankingName = it.person?.ranking?.libelle

        players += ChallengeCreateMatchActivityContract.Player(
            playerId,
            photoUrl,
            firstName,
            lastName,
            rankingName,
            null,
            null,
            isEligibleRanking
        )
    }

    private fun onRankingError(error: Throwable) {
        Timber.e("### Error while getting user ranking eligibility $error")
        errorMessage.postValue(error.toErrorMessage(context))
    }


    private fun onUserInfoNext(userInfoResponse: UserInfoByIdResponse) {
        checkRankingEligibility(userInfoResponse)
    }


    private fun onUserInfoError(error: Throwable) {
        Timber.e("### Error while getting user information $error")
        errorMessage.postValue(error.toErrorMessage(context))
    }

    private fun onUserInfoSubscribe(disposable: Disposable) {
        loading.postValue(true)
    }

    /**
     * The ranking request is subscribed from onUserInfoNext, so once it has started this flag is
     * already true, and the ranking terminate hides the spinner instead.
     */
    private fun onUserInfoTerminate() {
        if (!rankingPending) {
            loading.postValue(false)
        }
    }


    /**
     * A user with no idCrm is still checked, with an empty id, so a player entry is added either
     * way once the check succeeds.
     */
    private fun checkRankingEligibility(userInfo: UserInfoByIdResponse) {
        val playerId = userInfo.identiteGdi?.idCrm ?: ""
        isEligibleMatchRankingUseCase
            .execute(IsEligibleMatchRankingUseCase.Param(playerId))
            .doOnSubscribe(::onRankingSubscribe)
            .doFinally(::onRankingTerminate)
            .subscribe({ onRankingNext(userInfo, it) }, ::onRankingError)
            .addTo(disposables)
    }

    /**
     * Each call adds a separate pair of subscriptions to disposables; calling it twice for one id
     * appends two entries to players.
     */
    fun loadPlayerInfo(playerId: String) {
        getPlayerByPpInoUseCase.execute(GetPlayerByPpInoUseCase.Param(playerId))
            .doOnSubscribe(::onUserInfoSubscribe)
            .doFinally(::onUserInfoTerminate)
            .subscribe(::onUserInfoNext, ::onUserInfoError)
            .addTo(disposables)
    }



    /**
     * Matches by list position: index 2 maps to TENNIS, 1 to PADEL and 0 to BEACH, checked in that
     * order. For types [A, B, C], "B" gives PADEL. An unknown code, a short list or types not yet
     * loaded falls back to TENNIS.
     */
    fun getPracticeNameForType(codeTypePratique: String) : String{
        return when {
            this::typesPractice.isInitialized && typesPractice.size > 2 && codeTypePratique == typesPractice[2].code ->  ChallengeCreateMatchActivityContract.Practice.TENNIS.name
            this::typesPractice.isInitialized && typesPractice.size > 1 && codeTypePratique == typesPractice[1].code ->  ChallengeCreateMatchActivityContract.Practice.PADEL.name
            this::typesPractice.isInitialized && typesPractice.isNotEmpty() && codeTypePratique == typesPractice[0].code ->  ChallengeCreateMatchActivityContract.Practice.BEACH.name
            else -> ChallengeCreateMatchActivityContract.Practice.TENNIS.name
        }

    }

    /**
     * Disposing here stops any running request from posting to LiveData after the screen is gone.
     */
    override fun onCleared() {
        disposables.dispose()

        super.onCleared()
    }
}
