/*
 * Drives the screen for setting up a challenge match between the user, an optional partner and one
 * or two opponents, keeping the selection state here and pushing each change to the view.
 * createChallenge has to run first: it stores the activity reference used by the error handlers
 * and loads practice types and seasons, then the user and match formats, after which
 * onChallengeDataLoaded fills the slots, practice, date and time. Each setter for a player,
 * practice, date or time ends by recomputing form visibility, the single option and the submit
 * button from the shared fields. Civility and ranking lookups run in the background, and a failed
 * civility check sets eligibilityFailed, which keeps submit disabled. submit opens a score screen
 * and sendInvitation creates the match; all subscriptions go into one CompositeDisposable that
 * release disposes.
 */
package com.beldalix.tenup.ui.activity.match.create

import android.app.Activity
import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.profile.Competiteur
import com.beldalix.domain.model.user.GetIdentitiesResponse
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.FiltersRepository.MatchFormat
import com.beldalix.domain.repository.FiltersRepository.PracticeEnum
import com.beldalix.domain.usecase.GetMatchFormatsUseCase
import com.beldalix.domain.usecase.GetTypesPracticeUseCase
import com.beldalix.domain.usecase.GetValidMillesimeListUseCase
import com.beldalix.domain.usecase.challenge.CreateChallengeMatchUseCase
import com.beldalix.domain.usecase.match.GetCivilityPlayerUseCase
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase
import com.beldalix.domain.usecase.profile.GetPlayerUseCase
import com.beldalix.domain.usecase.statistics.GetMatchUsersPracticeRankingUseCase
import com.beldalix.domain.usecase.statistics.GetUserLastPracticeRankLabelUseCase
import com.beldalix.domain.usecase.statistics.GetUserPracticeRankingUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.From
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MatchType
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MillesimeModel
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Player
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Practice
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Reservation
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.View
import com.beldalix.utils.cloneAtMidnight
import com.beldalix.utils.formatLongDateDefaultZone
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.parseIsoToCalendar
import com.beldalix.utils.toErrorMessage
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

/**
 * Receives the view and every use case by injection. The view is a nullable var so release can
 * drop it, after which each view?. call does nothing.
 */
class ChallengeCreateMatchActivityPresenter @Inject internal constructor(
    private var view: View?,
    private val matchFormatsUseCase: GetMatchFormatsUseCase,
    private val createMatchUseCase: CreateChallengeMatchUseCase,
    private val typesPracticeUseCase: GetTypesPracticeUseCase,
    private val usersRankingUseCase: GetMatchUsersPracticeRankingUseCase,
    private val lastRankLabelUseCase: GetUserLastPracticeRankLabelUseCase,
    private val practiceRankingUseCase: GetUserPracticeRankingUseCase,
    private val playerUseCase: GetPlayerUseCase,
    private val millesimeListUseCase: GetValidMillesimeListUseCase,
    private val context: Context,
    private val civilityUseCase: GetCivilityPlayerUseCase,
    private val competitorInfoUseCase: GetCompetiteurInfoUseCase,
    private val errorManager: NetModule.FftErrorManager
) : ChallengeCreateMatchActivityContract.Presenter {

    /**
     * Starts true. onCivilityChecked turns it off after the first failed single-match civility
     * check, and inside this class only setEligibilityEnabled can turn it back on.
     */
    private var eligibilityEnabled: Boolean = true
    /**
     * Chooses between the libre and loisir score screens in displayDateStep, and is sent as
     * includeRanking when the match is created.
     */
    private var matchLibre: Boolean = false
    /**
     * Parsed from the string passed to createChallenge; an unknown string maps to CreateMatch.
     */
    private var from: From? = null
    /**
     * Set only by assignUser once the user and formats have loaded. Reading it earlier throws,
     * which is why loadCompetitorInfos and updateFormVisibility check isInitialized first.
     */
    private lateinit var user: Player
    /**
     * These are the three optional slots: partner is team 1's second player, and challenger with
     * challengerPartner form team 2. clearPlayer clears them with slot numbers 0, 1 and 2, in that
     * order.
     */
    private var partner: Player? = null
    private var challenger: Player? = null
    private var challengerPartner: Player? = null
    /**
     * Null until the season request completes; until then getMillesimes hands out a new empty
     * list.
     */
    private var millesimes: ArrayList<MillesimeModel>? = null
    /**
     * date holds the picked day and time holds the picked hour and minute. They are merged only
     * when the match is built, and both must be non-null before submit can be enabled.
     */
    private var date: Calendar? = null
    private var time: Calendar? = null
    /**
     * Set at the start of createChallenge and passed to the error manager, so an error handler
     * that runs before that call would find it uninitialised.
     */
    private lateinit var activityRef: WeakReference<Activity>
    /**
     * Formats from the server. Index 0 is used for single and index 1 for double, so the list
     * needs at least two entries; while it is null, submit stays disabled.
     */
    private var matchFormats: List<MatchFormat>? = null
    private var practice: Practice = Practice.TENNIS
    private var matchType: MatchType = MatchType.SIMPLE
    private var reservation: Reservation? = null
    /**
     * True after a civility check rejects the selection, and it blocks submit. Clearing any player
     * slot resets it, and so does a later check that passes.
     */
    private var eligibilityFailed = false
    /**
     * Added to the merged date and time in displayDateStep and buildCreateChallenge. Its only
     * assignment is in the reservation branch of onChallengeDataLoaded.
     */
    private var durationMillis: Long = 0
    /**
     * Holds every subscription made here so that release can cancel them together. RxJava disposes
     * anything added to it after dispose right away.
     */
    private val disposables = CompositeDisposable()

    override fun getPractice(): Practice {
        return practice
    }

    /**
     * Starts from the current instant in the Paris zone and overwrites only year, month and day,
     * so the current hour stays in this Calendar. The hour and minute of the match come from time
     * instead. month uses Calendar's zero-based numbering.
     */
    override fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        date = calendar
        val displayDate = formatLongDateDefaultZone(calendar.time)
        view?.showDate(displayDate)

        // updateDateState ends in setScoreMatch, which already calls updateSubmitState, so the
        // submit state is computed twice here with the same inputs.
        updateDateState()
        updateSubmitState()
    }

    /**
     * Slot 0 clears the partner, 1 the challenger and 2 the challenger's partner. Each case also
     * clears eligibilityFailed, so removing a player lifts a civility block. Any other number
     * changes no field but still runs the three refreshes.
     */
    override fun clearPlayer(slot: Int) {
        when (slot) {
            0 -> {
                partner = null
                eligibilityFailed = false
                view?.setTeam1PartnerVisible(false)
                view?.setTeam1WinnerScoreVisible(true)
            }

            1 -> {
                challenger = null
                eligibilityFailed = false
                view?.setAvatarVisible(false)
                view?.setTeam2WinnerScoreVisible(true)
            }

            2 -> {
                challengerPartner = null
                eligibilityFailed = false
                view?.setTeam2PartnerVisible(false)
                view?.setTeam2LoserScoreVisible(true)
            }
        }

        updateSingleEnabled()
        updateFormVisibility()
        updateSubmitState()
    }

    /**
     * Collects ids in the order user, partner, challenger, challenger's partner, skipping empty
     * slots and null ids. With only user and challenger chosen, both with ids, the list has two
     * entries. Throws if called before the user is loaded.
     */
    override fun getSelectedPlayerIds(): ArrayList<String> {
        val list = ArrayList<String>()
        if (getUser().idCrm != null) {
            list.add(getUser().idCrm!!)
        }
        if (getPartner()?.idCrm != null) {
            list.add(getPartner()!!.idCrm!!)
        }
        if (getChallenger()?.idCrm != null) {
            list.add(getChallenger()!!.idCrm!!)
        }
        if (getChallengerPartner()?.idCrm != null) {
            list.add(getChallengerPartner()!!.idCrm!!)
        }

        return list
    }

    override fun getSelectedDate(): Calendar? {
        return date
    }

    /**
     * Built on today's date in the Paris zone. Only HOUR_OF_DAY and MINUTE are later copied into
     * the match time, so the date part of this Calendar never reaches a request.
     */
    override fun setTime(hourOfDay: Int, minute: Int) {
        val calendar = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        time = calendar
        val displayTime = formatTimeHhMm(calendar.time)
        view?.showTime(displayTime)

        updateDateState()
        updateSubmitState()
    }

    override fun getUser(): Player {
        return user
    }

    override fun getMillesimes(): ArrayList<MillesimeModel> {
        return millesimes ?: ArrayList<MillesimeModel>()
    }

    override fun isMatchLibre(): Boolean {
        return matchLibre
    }

    override fun getChallengerPartner(): Player? {
        return challengerPartner
    }

    /**
     * Beach, like padel, forces double. Practice and match type are stored before the refreshes so
     * that refreshForMatchType sees the new practice and turns off the single option, and
     * loadCompetitorInfos then reloads ranks for that practice.
     */
    override fun selectBeach() {
        setPracticeValue(Practice.BEACH)
        setMatchTypeValue(MatchType.DOUBLE)
        refreshPracticeViews()
        refreshForMatchType()
        loadCompetitorInfos()
    }

    override fun getPartner(): Player? {
        return partner
    }

    /**
     * When a civility check has already failed, the cancel action is shown again before the flag
     * is stored. The flag is read only when the score screen or the create request is built.
     */
    override fun setMatchLibre(matchLibre: Boolean) {
        if (eligibilityFailed) {
            view?.setCancelVisible(true)
        }
        setMatchLibreValue(matchLibre)
    }

    /**
     * true, used for a past date, puts the create-match text on the button and passes true to
     * setSubmitAction; false restores the invite text.
     */
    override fun setScoreMatch(scoreMatch: Boolean) {
        val message = context.getString(
            if (!scoreMatch) R.string.general_inviter else R.string.challenge_create_match_text
        )
        view?.setSubmitText(message)
        view?.setSubmitAction(scoreMatch)

        updateSubmitState()
    }

    override fun setEligibilityEnabled(enabled: Boolean) {
        eligibilityEnabled = enabled
    }

    /**
     * Same sequence as selectBeach; padel is always double here.
     */
    override fun selectPadel() {
        setPracticeValue(Practice.PADEL)
        setMatchTypeValue(MatchType.DOUBLE)
        refreshPracticeViews()
        refreshForMatchType()
        loadCompetitorInfos()
    }

    override fun getChallenger(): Player? {
        return challenger
    }

    /**
     * Afterwards, callbacks that still fire find view null and change nothing on screen.
     * Subscriptions added after this point are disposed at once.
     */
    override fun release() {
        disposables.dispose()
        view = null
    }

    /**
     * Tennis resets to single, so refreshForMatchType moves a lone partner or challenger's partner
     * into the challenger slot and clears both partner slots.
     */
    override fun selectTennis() {
        setPracticeValue(Practice.TENNIS)
        setMatchTypeValue(MatchType.SIMPLE)
        refreshPracticeViews()
        refreshForMatchType()
        loadCompetitorInfos()
    }

    /**
     * The rank request starts before the field is assigned, but its callback reads the parameter
     * rather than the field, so it always shows this challenger. isTennis is evaluated when the
     * callback runs, using the practice at that moment. The calls after it hide team 2's
     * empty-winner placeholder, recompute the single option, eligibility and submit state, and
     * reload every rank.
     */
    override fun setChallenger(challenger: Player) {
        fun toCallback(competiteurInfo: String?) {
            view?.showChallenger(
                avatar = challenger.avatar,
                name = "${challenger.firstName} ${challenger.lastName}",
                rank = competiteurInfo,
                partner = null,
                isSingle = false,
                isTennis = practice == Practice.TENNIS
            )
        }

        loadCompetiteurInfo(challenger.idCrm, ::toCallback)
        this@ChallengeCreateMatchActivityPresenter.challenger = challenger
        view?.setTeam2WinnerScoreVisible(false)
        updateSingleEnabled()
        updateFormVisibility()
        updateSubmitState()
        loadCompetitorInfos()
    }


    /**
     * Mirrors setChallenger for team 2's second player, but hides the team 2 loser placeholder
     * instead of the winner one.
     */
    override fun setChallengerPartner(challengerPartner: Player) {
        fun onCompetiteurInfoLoaded(competiteurInfo: String?) {
            val name = "${challengerPartner.firstName} ${challengerPartner.lastName}"
            view?.showChallengerPartner(
                avatar = challengerPartner.avatar,
                name = name,
                rank = competiteurInfo,
                partner = null,
                isSingle = false,
                isTennis = practice == Practice.TENNIS
            )
        }

        loadCompetiteurInfo(challengerPartner.idCrm, ::onCompetiteurInfoLoaded)
        this@ChallengeCreateMatchActivityPresenter.challengerPartner = challengerPartner
        view?.setTeam2LoserScoreVisible(false)
        updateSingleEnabled()
        updateFormVisibility()
        updateSubmitState()
        loadCompetitorInfos()
    }

    /**
     * Mirrors setChallenger for the user's partner, hiding team 1's winner placeholder.
     */
    override fun setPartner(partner: Player) {
        fun onCompetiteurInfoLoaded(competiteurInfo: String?) {
            val name = "${partner.firstName} ${partner.lastName}"
            view?.showPartner(
                avatar = partner.avatar,
                name = name,
                rank = competiteurInfo,
                partner = null,
                isSingle = false,
                isTennis = practice == Practice.TENNIS
            )
        }

        loadCompetiteurInfo(partner.idCrm, ::onCompetiteurInfoLoaded)
        this@ChallengeCreateMatchActivityPresenter.partner = partner
        view?.setTeam1WinnerScoreVisible(false)
        updateSingleEnabled()
        updateFormVisibility()
        updateSubmitState()
        loadCompetitorInfos()
    }


    /**
     * Entry point, and it must run before any call that can reach an error handler or read the
     * user. The players passed here are not stored at once; they travel through the season request
     * into loadChallengeData and onChallengeDataLoaded.
     */
    override fun createChallenge(
        user: Player?, partner: Player?, challenger: Player?, challengerPartner: Player?,
        reservation: Reservation?, activity: WeakReference<Activity>,
        from: String, chatId: String?
    ) {
        // Stored first because onMatchFormatsError, reached from the chain below, passes it to the
        // error manager.
        this@ChallengeCreateMatchActivityPresenter.activityRef = activity

        this.from = when (from) {
            From.Reservation.value -> From.Reservation
            From.CreateMatch.value -> From.CreateMatch
            From.Revenge.value -> From.Revenge
            From.ChallengeDetails.value -> From.ChallengeDetails
            else -> From.CreateMatch
        }
        // The time row is shown only while the current instant is before the Calendar built below,
        // whose year and day of year are set explicitly.
        val currentDate = Date()
        val validReservationSeasonDate = Calendar.getInstance().cloneAtMidnight().apply {
            set(Calendar.YEAR, 2021)
            set(Calendar.DAY_OF_YEAR, 1)
        }
        view?.setTimeVisible(currentDate.before(validReservationSeasonDate.time))
        // Starts in invite mode; picking a date can change this later through setScoreMatch.
        view?.setSubmitText(context.getString(R.string.general_inviter))
        view?.setSubmitAction(false)

        // This subscription is added to disposables, so release cancels it. Its error branch
        // shows the error and passes a fallback map to the view.
        typesPracticeUseCase.execute()
            .subscribe(
                ::onTypesPracticeLoaded,
                { emptyPracticeMapOnError(it) }
            ).addTo(disposables)

        // Season loading starts the setup chain. A failed season request becomes an empty list so
        // setup goes on; entries are converted and stored, and then the user and formats load. The
        // spinner is shown on subscribe and hidden in doFinally, whether the chain succeeds or
        // fails.
        val disposable = millesimeListUseCase.execute()
            .onErrorReturn { it -> emptyListOnMillesimeError(it) }
            .map {
                toMillesimeModels(it)
            }
            .flatMap { list: List<MillesimeModel> ->
                storeMillesimesAndLoad(user, partner, challenger, challengerPartner, reservation,
                    chatId, list)
            }
            .doOnSubscribe {
                onMillesimesStarted()
            }
            .doFinally {
                onMillesimesFinished()
            }
            .subscribe(
                { pair: Pair<Player, List<MatchFormat>> ->
                    logAttachSuccess(pair)
                },
                { error: Throwable -> logAttachError(error) }
            )
        // The callbacks above only log. onChallengeDataLoaded has already applied the result
        // inside doOnSuccess, and onMatchFormatsError has already reported any user or format
        // error.
        disposable.addTo(disposables)
    }

    /**
     * Used when the user toggles single or double; unlike the practice selectors, it does not
     * reload ranks.
     */
    override fun setMatchType(matchType: MatchType) {
        setMatchTypeValue(matchType)
        refreshForMatchType()
    }

    /**
     * Returns silently unless the user and the challenger have ids and any chosen partner has one
     * too. When the practice types request succeeds, displayDateStep opens the score screen; a
     * failure goes through the error manager. The spinner covers the request.
     */
    override fun submit() {
        if (user.idCrm == null ||
            challenger?.idCrm == null ||
            (partner != null && partner?.idCrm == null) ||
            (challengerPartner != null && challengerPartner?.idCrm == null)) return

        val disposable = typesPracticeUseCase.execute()
            .doOnSubscribe {
                onValidationStarted()
            }
            .doFinally {
                onValidationFinished()
            }
            .subscribe(
                ::displayDateStep,
                { onTypesPracticeError(it) }
            )
        disposable.addTo(disposables)
    }



    override fun sendInvitation() {
        // Ensure required identifiers are present before proceeding with challenge creation
        if (user.idCrm == null) return
        if (challenger?.idCrm == null) return
        if (partner != null && partner?.idCrm == null) return
        if (challengerPartner != null && challengerPartner?.idCrm == null) return

        // After the practice types request succeeds, buildCreateChallenge builds the create
        // request from the current fields. On completion a message is shown and the screen
        // finishes. On failure the error manager is asked first, and only an error it does not
        // handle is shown as a message.
        val disposable = typesPracticeUseCase.execute()
            // Build the challenge creation completable
            .flatMapCompletable(::buildCreateChallenge)
            .doOnSubscribe {
                onCreateStarted()
            }
            .doFinally {
                onCreateFinished()
            }
            .subscribe(
                {
                    onCreateSuccess()
                },
                { error ->
                    onCreateError(error)
                }
            )
        disposable.addTo(disposables)
    }



    fun currentMatchType(): MatchType {
        return matchType
    }

    /**
     * Only stores the value; refreshForMatchType has to follow for the view and the player slots
     * to match it.
     */
    fun setMatchTypeValue(v: MatchType) {
        matchType = v
    }

    fun isEligibilityEnabled(): Boolean {
        return eligibilityEnabled
    }

    /**
     * Only stores the value; refreshPracticeViews and refreshForMatchType have to follow for the
     * form to match it.
     */
    fun setPracticeValue(v: Practice) {
        practice = v
    }

    fun setMatchLibreValue(matchLibre: Boolean) {
        this@ChallengeCreateMatchActivityPresenter.matchLibre = matchLibre
    }

    /**
     * Enables exactly one practice option in the form, then recomputes eligibility, which needs
     * tennis, and the submit state.
     */
    fun refreshPracticeViews() {
        view?.setFormEnabled(
            isTennisPracticeEnabled = practice == Practice.TENNIS,
            isPadelPracticeEnabled = practice == Practice.PADEL,
            isBeachPracticeEnabled = practice == Practice.BEACH
        )
        view?.showFormDescription()
        updateFormVisibility()
        updateSubmitState()
    }

    /**
     * Non-tennis practices always turn off the single option; tennis leaves that to
     * updateSingleEnabled.
     */
    fun refreshForMatchType() {
        when (practice) {
            Practice.TENNIS -> updateSingleEnabled()
            Practice.PADEL, Practice.BEACH, Practice.PICKLE -> view?.setSingleEnabled(false)
        }

        view?.showMatchType(currentMatchType())
        when (currentMatchType()) {
            // Switching to single keeps one opponent. If the challenger slot is empty, the partner
            // moves into it, or else the challenger's partner. For example, partner A and no
            // challenger gives challenger A. Both partner slots are then cleared, whichever one
            // filled the challenger slot.
            MatchType.SIMPLE -> {
                if (challenger == null && partner != null) {
                    challenger = partner
                } else if (challenger == null && challengerPartner != null) {
                    challenger = challengerPartner
                }

                partner = null
                challengerPartner = null
                showChallengerSummary(challenger)
                view?.hideTeamPartners()
                view?.setTeam1WinnerScoreVisible(false)
                view?.setTeam2LoserScoreVisible(false)
            }

            // Double leaves every slot as it is and shows each empty-slot score placeholder only
            // where that slot is still null.
            MatchType.DOUBLE -> {
                view?.setTeam1WinnerScoreVisible(partner == null)
                view?.setTeam2WinnerScoreVisible(challenger == null)
                view?.setTeam2LoserScoreVisible(challengerPartner == null)
            }
        }

        updateFormVisibility()
        updateSubmitState()
    }

    /**
     * Sets the lateinit user. It must run before loadCompetiteurInfo falls back to user.idCrm and
     * before submit reads the user. The rank shown comes from the player object, not from a
     * request.
     */
    fun assignUser(user: Player) {
        this@ChallengeCreateMatchActivityPresenter.user = user
        view?.showUser(
            avatar = user.avatar,
            name = "${user.firstName} ${user.lastName}",
            rank = user.rankOrLevel
        )
        updateFormVisibility()
    }

    /**
     * A missing or empty ranking becomes an empty string. Only padel has a second choice: with no
     * padel ranking, the padel level is shown as id and label, so a level with id 3 and label L
     * gives "3 - L".
     */
    fun competiteurLabel(competiteur: Competiteur): String {
        return when (practice) {
            Practice.TENNIS -> competiteur.dernierClassementSimple?.takeIf { it.isNotEmpty() }
                ?.toString() ?: ""

            Practice.PADEL -> {
                competiteur.dernierClassementPadel?.takeIf { it.isNotEmpty() }?.toString()
                    ?: competiteur.niveauPadel?.let { "${it.id} - ${it.libelle}" }
                    ?: ""
            }

            Practice.BEACH -> competiteur.dernierClassementBeach?.takeIf { it.isNotEmpty() }
                ?.toString() ?: ""

            Practice.PICKLE -> competiteur.dernierClassementPickle?.takeIf { it.isNotEmpty() }
                ?.toString() ?: ""

        }
    }

    /**
     * Requests one player's competitor data and passes the practice label to the callback, or null
     * on failure. A null id asks for the user instead, so the user must already be set.
     */
    fun loadCompetiteurInfo(idCrm: String?, callback: (String?) -> Unit) {
        val param = GetCompetiteurInfoUseCase.Param(
            idCrm = idCrm ?: user.idCrm
        )
        val disposable = competitorInfoUseCase.execute(
            param
        ).subscribe(
            { competiteurInfo ->
                val competiteurLabel = competiteurLabel(competiteurInfo)
                callback(competiteurLabel)
            },
            { e ->
                Timber.d(e)
                callback(null)
            })
        disposable.addTo(disposables)

    }

    /**
     * Retrieve summary info for the competitors of the match
     */
    fun loadCompetitorInfos() {
        // Returns early until the user is loaded, because every request below falls back to
        // user.idCrm.
        if (!::user.isInitialized) return
        val singleUserDetails = competitorInfoUseCase.execute(
            GetCompetiteurInfoUseCase.Param(
                idCrm = user.idCrm
            )
        )
        // Empty slots ask for the user's own data, so the zip always has four sources; the user's
        // label then appears in the rank positions of the empty slots.
        val singlePartnerDetails = competitorInfoUseCase.execute(
            GetCompetiteurInfoUseCase.Param(
                idCrm = partner?.idCrm ?: user.idCrm
            )
        )
        val singleOpponentDetails = competitorInfoUseCase.execute(
            GetCompetiteurInfoUseCase.Param(
                idCrm = challenger?.idCrm ?: user.idCrm
            )
        )
        val singleOpponentPartnerDetails = competitorInfoUseCase.execute(
            GetCompetiteurInfoUseCase.Param(
                idCrm = challengerPartner?.idCrm ?: user.idCrm
            )
        )
        // Load ranking values for the current selection
        fun loadRankings() {
            // A ranking failure becomes an empty list, so updateMatchSummary still runs, and any
            // rank it would look up in that list shows as an empty string.
            val disposable = usersRankingUseCase.execute(
                GetMatchUsersPracticeRankingUseCase.Param(
                    practiceLabel = practice.name,
                    playerId = user.idCrm,
                    partnerId = partner?.idCrm,
                    opponent1Id = challenger?.idCrm,
                    opponent2Id = challengerPartner?.idCrm
                )
            ).onErrorReturn { it -> emptyListOnRankingError(it) }
                .subscribe(
                    { response ->
                        updateMatchSummary(response)
                    },
                    { error ->
                        logRankingError(error)
                    }
                )
            disposable.addTo(disposables)
        }
        // For tennis, ranks come from the ranking use case and the four detail requests are never
        // subscribed. Other practices zip the four detail requests; one failure fails the whole
        // zip, and that is only logged, so the shown ranks stay as they were.
        if (practice == Practice.TENNIS) {
            loadRankings()
        } else {
            val disposable = Single.zip(
                singleUserDetails,
                singlePartnerDetails,
                singleOpponentDetails,
                singleOpponentPartnerDetails,
                { userInfo, partnerInfo, challengerInfo, challengerPartnerInfo ->
                    listOfCompetiteurs(userInfo, partnerInfo, challengerInfo, challengerPartnerInfo)
                }
            ).subscribe(
                { list ->
                    showCompetiteurSummary(list)
                },
                { error ->
                    logZipError(error)
                }
            )
            disposable.addTo(disposables)
        }
    }

    /**
     * && binds tighter than ||, so the test is (all four equal) or (user differs from partner and
     * challenger differs from challengerPartner). With A, B, A, B for user, partner, challenger
     * and challenger's partner, it returns true; with A, A, B, B, it returns false. Empty strings
     * count as ordinary values.
     */
    fun isConsistentSelection(
        userCivility: String,
        partnerCivility: String,
        challengerCivility: String,
        challengerPartnerCivility: String
    ): Boolean {
        // Either all players share the same civility, or each team is mixed
        val consistent =
            userCivility == partnerCivility && partnerCivility == challengerCivility &&
                challengerCivility == challengerPartnerCivility ||
                userCivility != partnerCivility && challengerCivility != challengerPartnerCivility

        return consistent
    }

    /**
     * Determine if players are eligible for the requested match type.
     * Updates form visibility based on current selection and eligibility.
     */
    fun updateFormVisibility() {
        // Match libre needs tennis, a loaded user flagged true, and every other player either
        // absent or not flagged false; a present player with a null flag counts as eligible. For
        // example, user true, no challenger and partner false gives false.
        val isEligible = (practice == Practice.TENNIS &&
            ::user.isInitialized &&
            user.eligibleMatchLibre == true &&
            (challenger?.eligibleMatchLibre ?: true) &&
            (partner?.eligibleMatchLibre ?: true) &&
            (challengerPartner?.eligibleMatchLibre ?: true))

        // The user's message shows when the whole selection qualifies or when the user alone is
        // flagged true; since the first case needs the user flagged true, visibility follows the
        // user's own flag.
        if (view != null && ::user.isInitialized) {
            // User is read here only once it is initialised.
            view?.setUserScoreMessageVisible(if (isEligible) true else user.eligibleMatchLibre == true)
        }

        if (challenger != null) {
            view?.setChallengerScoreMessageVisible(isEligible || (challenger?.eligibleMatchLibre == true))
        }

        if (partner != null) {
            view?.setPartnerScoreMessageVisible(isEligible || (partner?.eligibleMatchLibre == true))
        }

        if (challengerPartner != null) {
            view?.setChallengerPartnerScoreMessageVisible(isEligible || (challengerPartner?.eligibleMatchLibre == true))
        }

        // Starts a civility check whenever any selected player is flagged true. This method runs
        // after most changes, so the check repeats, and loadCivilities does nothing until the
        // slots it needs are filled.
        if (::user.isInitialized && (user.eligibleMatchLibre == true ||
            (challenger?.eligibleMatchLibre == true) ||
            (partner?.eligibleMatchLibre == true) ||
            (challengerPartner?.eligibleMatchLibre == true))
        ) {
            loadCivilities()
        }

        // The match libre option needs a challenger as well as eligibility.
        view?.setMatchLibreVisible(challenger != null && isEligible)
    }

    /**
     * Takes the rank from the player object rather than from a request, and shows team 2's
     * empty-winner placeholder only when there is no challenger.
     */
    fun showChallengerSummary(challenger: Player?) {
        challenger?.let {
            view?.showChallenger(
                avatar = it.avatar,
                name = "${it.firstName} ${it.lastName}",
                rank = it.rankOrLevel,
                partner = null,
                isSingle = false,
                isTennis = practice == Practice.TENNIS
            )
        }
        view?.setTeam2WinnerScoreVisible(challenger == null)
    }

    /**
     * Single needs date, time and challenger; double also needs both partners. The formats must
     * also be loaded and no civility check may have failed, or the button is disabled.
     */
    fun updateSubmitState() {
        val requiredSelected = when (currentMatchType()) {
            MatchType.SIMPLE -> date != null && time != null && challenger != null
            MatchType.DOUBLE -> date != null && time != null && partner != null && challenger != null &&
                challengerPartner != null
        }
        if (requiredSelected && matchFormats != null && !eligibilityFailed) {
            view?.setSubmitEnabled(true)
        } else {
            view?.setSubmitEnabled(false)
        }
    }

    /**
     * In tennis the single option is turned off once any two slots are filled. Because && binds
     * tighter than ||, the pair challenger plus challenger's partner counts only while
     * eligibilityFailed is false.
     */
    fun updateSingleEnabled() {
        if (practice == Practice.TENNIS) {
            if (partner != null && challenger != null || partner != null && challengerPartner != null ||
                challenger != null && challengerPartner != null && !eligibilityFailed
            ) {
                view?.setSingleEnabled(false)
            } else {
                view?.setSingleEnabled(true)
            }
        }
    }

    /**
     * Both sides are cut to midnight, so only the day is compared; today uses the default zone,
     * while date was built in the Paris zone. A null date makes both flags false and sets invite
     * mode.
     */
    fun updateDateState() {
        val selected = date?.cloneAtMidnight()
        val today = Calendar.getInstance().cloneAtMidnight()

        val isPast = selected?.let { it.timeInMillis < today.timeInMillis } == true
        val isToday = selected?.let { it.timeInMillis == today.timeInMillis } == true

        view?.setScoreMatchSwitch(isPast, isToday)
        // A past date switches the submit label to the alternate string and makes the submit
        // button enter the score.
        setScoreMatch(isPast)
    }

    /**
     * For tennis, each rank is the player object's rankOrLevel. For other practices it is the
     * value paired with the player's id in the response, and an id that is absent or has no pair
     * shows as an empty string.
     */
    private fun updateMatchSummary(pairs: List<Pair<String, String>>) {
        val userRank = if (practice != Practice.TENNIS) {
            pairs.firstOrNull { it.first == user.idCrm }?.second
        } else {
            user.rankOrLevel
        }
        val partnerRank = if (practice != Practice.TENNIS) {
            pairs.firstOrNull { it.first == partner?.idCrm }?.second
        } else {
            partner?.rankOrLevel
        }
        val challengerRank = if (practice != Practice.TENNIS) {
            pairs.firstOrNull { it.first == challenger?.idCrm }?.second
        } else {
            challenger?.rankOrLevel
        }
        val challengerPartnerRank = if (practice != Practice.TENNIS) {
            pairs.firstOrNull { it.first == challengerPartner?.idCrm }?.second
        } else {
            challengerPartner?.rankOrLevel
        }
        view?.showRanks(
            userRank = userRank ?: "",
            partnerRank = partnerRank ?: "",
            challengerRank = challengerRank ?: "",
            challengerPartnerRank = challengerPartnerRank ?: "",
            isTennis = true
        )
    }

    private fun listOfCompetiteurs(
        user: Competiteur,
        partner: Competiteur,
        challenger: Competiteur,
        challengerPartner: Competiteur
    ): List<Competiteur> {
        return listOf(user, partner, challenger, challengerPartner)
    }

    /**
     * Positions follow the zip order: user, partner, challenger, challenger's partner. A list
     * shorter than four leaves the remaining labels empty, and entries past the fourth are
     * ignored.
     */
    private fun showCompetiteurSummary(list: List<Competiteur>) {
        var player1Name = ""
        var player2Name = ""
        var player3Name = ""
        var player4Name = ""

        list.forEachIndexed { index, competiteur ->
            when (index) {
                0 -> player1Name = competiteurLabel(competiteur)
                1 -> player2Name = competiteurLabel(competiteur)
                2 -> player3Name = competiteurLabel(competiteur)
                3 -> player4Name = competiteurLabel(competiteur)
            }
        }
        view?.showRanks(player1Name, player2Name, player3Name, player4Name, false)
    }

    private fun logRankingError(error: Throwable) {
        Timber.d(error)
    }

    private fun emptyListOnRankingError(error: Throwable): List<Pair<String, String>> {
        return emptyList()
    }

    private fun logZipError(error: Throwable) {
        Timber.w("Error $error")
    }


    /**
     * Takes the day from date and the hour and minute from time, picks the format by match type
     * and maps the practice to its PracticeEnum name. It throws if date, time, matchFormats, the
     * user's id or the challenger's id is missing; sendInvitation checks the ids before this runs.
     */
    private fun buildCreateChallenge(list: List<FiltersRepository.TypePratique>): CompletableSource {
        // This works on a copy of the stored date Calendar, so repeated calls, before or after
        // displayDateStep, do not shift the stored date.
        val selectedDate = date!!.clone() as Calendar
        selectedDate.set(Calendar.HOUR_OF_DAY, time!!.get(Calendar.HOUR_OF_DAY))
        selectedDate.set(Calendar.MINUTE, time!!.get(Calendar.MINUTE))
        selectedDate.set(Calendar.SECOND, 0)
        selectedDate.set(Calendar.MILLISECOND, 0)
        // This moves the instant forward by durationMillis. That value is 0, so the create keeps
        // the picked hour and minute.
        selectedDate.timeInMillis = selectedDate.timeInMillis + durationMillis

        // Single takes entry 0 and double takes entry 1, so with formats [S, D] a double match
        // sends D's code.
        val matchFormat = when (currentMatchType()) {
            MatchType.SIMPLE -> matchFormats!![0].code
            MatchType.DOUBLE -> matchFormats!![1].code
        }

        val practiceCode = when (getPractice()) {
            Practice.TENNIS -> PracticeEnum.TENNIS.name
            Practice.PADEL -> PracticeEnum.PADEL.name
            Practice.BEACH -> PracticeEnum.BEACH.name
            Practice.PICKLE -> PracticeEnum.PICKLE.name
        }

        // Read from the view when the request is built, so it is null if release has already run.
        val location = view?.getLocation()

        val param = CreateChallengeMatchUseCase.Param(
            dateTime = selectedDate,
            formatCode = matchFormat,
            practice = practiceCode,
            location = location,
            organiserIdCrm = user.idCrm!!,
            partnerIdCrm = partner?.idCrm,
            opponentIdCrm = challenger!!.idCrm!!,
            opponentPartnerIdCrm = challengerPartner?.idCrm,
            includeRanking = isMatchLibre()
        )
        return createMatchUseCase.execute(param)
    }

    private fun onCreateStarted() {
        view?.setLoading(true)
    }


    private fun onCreateFinished() {
        view?.setLoading(false)
    }

    private fun onCreateSuccess() {
        Timber.d("createChallengeMatchUseCase onSuccess")
        view?.showMessage(context.getString(R.string.challenge_create_match_show_message))
        view?.finishWithSuccess()
    }

    /**
     * The error manager is asked first, and its result decides whether a plain message is shown.
     */
    private fun onCreateError(error: Throwable) {
        val handled = errorManager.handleError(error, activityRef, "createChallengeMatchUseCase")
        if (!handled) {
            view?.showMessage(error.toErrorMessage(context))
        }
    }

    private fun onValidationStarted() {
        view?.setLoading(true)
    }

    private fun onValidationFinished() {
        view?.setLoading(false)
    }

    /**
     * Uses the same date, format and practice steps as buildCreateChallenge, but opens a score
     * screen instead of creating the match. It throws if date, time or matchFormats is missing.
     */
    private fun displayDateStep(list: List<FiltersRepository.TypePratique>) {
        Timber.d("getTypesPracticeUseCase onSuccess")
        // This writes into a copy of the Calendar held in date, so a second submit starts again
        // from the stored date and the day does not drift.
        val selectedDate = date!!.clone() as Calendar
        selectedDate.set(Calendar.HOUR_OF_DAY, time!!.get(Calendar.HOUR_OF_DAY))
        selectedDate.set(Calendar.MINUTE, time!!.get(Calendar.MINUTE))
        selectedDate.set(Calendar.SECOND, 0)
        selectedDate.set(Calendar.MILLISECOND, 0)
        selectedDate.timeInMillis = selectedDate.timeInMillis + durationMillis

        val matchFormat = when (currentMatchType()) {
            MatchType.SIMPLE -> matchFormats!![0].code
            MatchType.DOUBLE -> matchFormats!![1].code
        }

        val practiceCode = when (getPractice()) {
            Practice.TENNIS -> PracticeEnum.TENNIS.name
            Practice.PADEL -> PracticeEnum.PADEL.name
            Practice.BEACH -> PracticeEnum.BEACH.name
            Practice.PICKLE -> PracticeEnum.PICKLE.name
        }

        val location = view?.getLocation()

        // matchLibre chooses which confirmation screen is shown. The date, format, practice and
        // location values are the same in both.
        if (!isMatchLibre()) {
            view?.openFillScoreLoisir(selectedDate, matchFormat, practiceCode, location)
        } else {
            view?.openFillScoreLibre(selectedDate, matchFormat, practiceCode, location)
        }
    }

    private fun onTypesPracticeError(error: Throwable) {
        val handled = errorManager.handleError(error, activityRef, "getTypesPracticeUseCase")
        if (!handled) {
            view?.showMessage(error.toErrorMessage(context))
        }
    }

    /**
     * Maps each practice code to its validity flag so the view can show or hide practice options;
     * with duplicate codes, associateBy keeps the last entry.
     */
    private fun onTypesPracticeLoaded(list: List<FiltersRepository.TypePratique>) {
        Timber.d("getTypesPracticeUseCase onSuccess")
        view?.showPracticesVisibility(list.associateBy({ it.code }, { it.validity }))
    }

    /**
     * Reports the error, then shows tennis, padel and beach as available; pickle has no entry in
     * this fallback map.
     */
    private fun emptyPracticeMapOnError(error: Throwable) {
        onTypesPracticeError(error)
        view?.showPracticesVisibility(mapOf(
            "TENNIS" to true,
            "PADEL" to true,
            "BEACH" to true
        ))
    }

    /**
     * Returns an empty list so that a season failure does not stop setup; the error itself is not
     * reported.
     */
    private fun emptyListOnMillesimeError(error: Throwable): List<Millesime> {
        return emptyList()
    }

    /**
     * Seasons without a name are dropped. A start or end date that is missing, or that the parser
     * returns null for, is replaced by the current instant in the Paris zone, so that season
     * starts or ends now.
     */
    private fun toMillesimeModels(list: List<Millesime>): List<MillesimeModel> {
        return list.filter { it.millesime != null }
            .map {
                MillesimeModel(
                    millesime = it.millesime!!,
                    startDate = it.dateDebut?.parseIsoToCalendar()?.timeInMillis ?: Calendar.getInstance(
                        getParisTimeZone2()
                    ).timeInMillis,
                    endDate = it.dateFin?.parseIsoToCalendar()?.timeInMillis ?: Calendar.getInstance(
                        getParisTimeZone2()
                    ).timeInMillis
                )
            }
    }

    /**
     * Replaces the stored season list on each createChallenge call, then continues with
     * loadChallengeData.
     */
    private fun storeMillesimesAndLoad(
        user: Player?,
        partner: Player?,
        challenger: Player?,
        challengerPartner: Player?,
        reservation: Reservation?,
        chatId: String?,
        list: List<MillesimeModel>
    ): Single<Pair<Player, List<MatchFormat>>> {

        millesimes = ArrayList(list)
        return loadChallengeData(user, partner, challenger, challengerPartner, reservation, chatId)
    }

    private fun onMillesimesStarted() {
        view?.setLoading(true)
    }



    private fun onMillesimesFinished() {
        view?.setLoading(false)
    }

    private fun logAttachSuccess(pair: Pair<Player, List<MatchFormat>>) {
        Timber.d("attach onSuccess")
    }

    private fun logAttachError(error: Throwable) {
        Timber.e(error, "attach onError")
    }

    fun loadChallengeData(
        user: Player?,
        partner: Player?,
        challenger: Player?,
        challengerPartner: Player?,
        reservation: Reservation?,
        chatId: String?
    ): Single<Pair<Player, List<MatchFormat>>> {
        // A user passed in is used as is; otherwise the current player is fetched and converted.
        val userSingle: Single<Player> =
            if (user == null) {
                playerUseCase.execute().map { player -> player.toPlayer() }
            } else {
                Single.just(user)
            }
        // Formats are fetched only once the user is known, and then paired with it. doOnSuccess
        // applies both to the screen before the subscriber sees them, and doOnError reports a
        // failure of either request. An exception thrown in onChallengeDataLoaded also reaches
        // doOnError, because doOnError comes after doOnSuccess.
        val challengeData = userSingle
            .flatMap { loadedUser -> fetchMatchFormatsFor(loadedUser) }
            .doOnSuccess { pair: Pair<Player, List<MatchFormat>> ->
                onChallengeDataLoaded(partner, challenger, challengerPartner, reservation, chatId, pair)
            }
            .doOnError { throwable -> onMatchFormatsError(throwable) }
        return challengeData
    }

    /**
     * Converts the fetched player into the screen's Player; the seventh argument is always null
     * here.
     */
    private fun GetPlayerUseCase.Player.toPlayer(): Player {
        return ChallengeCreateMatchActivityContract.Player(
            idCrm,
            avatar,
            firstName,
            lastName,
            rankOrLevel,
            levelId,
            null,
            isEligibleRanking
        )
    }

    private fun fetchMatchFormatsFor(u: Player): SingleSource<Pair<Player, List<MatchFormat>>> {
        return matchFormatsUseCase.execute().map { list -> pairWithPlayer(u, list) }
    }
    private fun pairWithPlayer(u: Player, list: List<MatchFormat>): Pair<Player, List<MatchFormat>> {
        return u to list
    }

    /**
     * Applies the loaded user and formats, then the arguments from createChallenge. The user is
     * assigned before any partner setter because those setters load ranks that fall back to the
     * user's id. The two format labels need at least two formats.
     */
    private fun onChallengeDataLoaded(
        partner: Player?,
        challenger: Player?,
        challengerPartner: Player?,
        reservation: Reservation?,
        chatId: String?,
        pair: Pair<Player, List<MatchFormat>>
    ) {
        val userProfile = pair.first
        val list = pair.second
        Timber.d("getMatchFormatsUseCase onSuccess $list")
        matchFormats = list
        view?.showMatchTypeLabels(
            list[0].label,
            list[1].label
        )
        assignUser(userProfile)
        // Each player passed in fills its slot through its setter; an empty slot shows that team's
        // empty-slot score placeholder.
        partner?.let {
            setPartner(it)
        } ?: kotlin.run {
            view?.setTeam1WinnerScoreVisible(true)
        }
        challenger?.let {
            setChallenger(it)
        } ?: kotlin.run {
            view?.setTeam2WinnerScoreVisible(true)
        }
        challengerPartner?.let {
            setChallengerPartner(it)
        } ?: kotlin.run {
            view?.setTeam2LoserScoreVisible(true)
        }
        reservation?.let { reservation ->
            this@ChallengeCreateMatchActivityPresenter.reservation = reservation
            // Common names are matched without regard to case. Any other value must be an exact
            // Practice name or valueOf throws, and a null practice throws at the !! operator.
            val resolvedPractice = when (reservation.practice?.lowercase()) {
                "tennis" -> Practice.TENNIS
                "beach tennis" -> Practice.BEACH
                "padel" -> Practice.PADEL
                else -> Practice.valueOf(reservation.practice!!)
            }
            setPracticeValue(resolvedPractice)
            refreshPracticeViews()
            // The reservation's date and time must both be present. Each goes into its own
            // Calendar in the Paris zone, so both are shown and submit can be enabled without the
            // pickers.
            date = Calendar.getInstance(getParisTimeZone2()).apply {
                timeInMillis = reservation.date!!
            }
            view?.showDate(formatLongDateDefaultZone(date!!.time))

            time = Calendar.getInstance(getParisTimeZone2()).apply {
                timeInMillis = reservation.time!!
            }
            view?.showTime(formatTimeHhMm(time!!.time))

            view?.showLocation(reservation.location)
            // The reservation's date and time already give the booked slot, so no raw offset is
            // added to the combined date and time when the match is built.
            durationMillis = 0L
        }
        ?: kotlin.run {
            // Without a reservation, chatId selects the practice. Null or blank gives tennis,
            // known names are matched without regard to case, beach and beach tennis both give
            // BEACH, and anything else must be an exact Practice name.
            val practiceEnum = if (chatId.isNullOrBlank()) {
                Practice.TENNIS
            } else {
                when (chatId.lowercase()) {
                    "tennis" -> Practice.TENNIS
                    "beach" -> Practice.BEACH
                    "padel" -> Practice.PADEL
                    "beach tennis" -> Practice.BEACH
                    "pickle" -> Practice.PICKLE
                    else -> Practice.valueOf(chatId)
                }
            }
            setPracticeValue(practiceEnum)
            refreshPracticeViews()
        }

        // Tennis becomes double only when a partner was passed to createChallenge, since this
        // reads the partner argument, not the field; the other practices are always double.
        when (practice) {
            Practice.TENNIS -> {
                val resolvedMatchType: MatchType = if (partner == null) MatchType.SIMPLE else MatchType.DOUBLE
                setMatchTypeValue(resolvedMatchType)
            }
            Practice.PADEL, Practice.BEACH, Practice.PICKLE -> {
                setMatchTypeValue(MatchType.DOUBLE)
            }
        }

        refreshForMatchType()
        updateSubmitState()
        loadCompetitorInfos()
        // Opens the date picker last, after the slots, practice and match type are set.
        view?.showDatePicker()
    }

    private fun onMatchFormatsError(error: Throwable) {
        val handled = errorManager.handleError(error, activityRef, "getMatchFormatsUseCase")
        if (!handled) {
            view?.showMessage(error.toErrorMessage(context))
        }
    }

    /**
     * The check needs a complete selection: the challenger for single, and all three other slots
     * for double. Otherwise nothing happens and eligibilityFailed keeps its value.
     */
    fun loadCivilities() {
        val isEligible = when (currentMatchType()) {
            MatchType.SIMPLE -> challenger != null
            MatchType.DOUBLE -> challenger != null && partner != null && challengerPartner != null
        }

        if (isEligible) {
            if (currentMatchType() == MatchType.SIMPLE) {
                val singleUser = civilityUseCase.execute(
                    com.beldalix.domain.usecase.match.GetCivilityPlayerUseCase.Param(user.idCrm)
                )
                val singleChallenger = civilityUseCase.execute(
                    com.beldalix.domain.usecase.match.GetCivilityPlayerUseCase.Param(challenger?.idCrm)
                )
                // Both civility requests must succeed; a failure is only logged and leaves
                // eligibilityFailed unchanged.
                val disposable = Single.zip(singleUser, singleChallenger) { u, c -> Pair(u, c) }
                    .subscribe({ pair: Pair<GetIdentitiesResponse, GetIdentitiesResponse> ->
                        onCivilityChecked(pair)
                    }, { logEligibilityError(it) })
                disposable.addTo(disposables)
            } else {
                val singleUser = civilityUseCase.execute(
                    com.beldalix.domain.usecase.match.GetCivilityPlayerUseCase.Param(user.idCrm)
                )
                val singleChallenger = civilityUseCase.execute(
                    com.beldalix.domain.usecase.match.GetCivilityPlayerUseCase.Param(challenger?.idCrm)
                )
                val singlePartner = civilityUseCase.execute(
                    com.beldalix.domain.usecase.match.GetCivilityPlayerUseCase.Param(partner?.idCrm)
                )
                val singleChallengerPartner = civilityUseCase.execute(
                    com.beldalix.domain.usecase.match.GetCivilityPlayerUseCase.Param(challengerPartner?.idCrm)
                )
                // The zip passes its results in the order user, challenger, partner, challenger's
                // partner, which matches the parameters of buildEligibilityPairs.
                val disposable = Single.zip(
                    singleUser,
                    singleChallenger,
                    singlePartner,
                    singleChallengerPartner,
                    { userResponse: GetIdentitiesResponse, challengerResponse: GetIdentitiesResponse,
                      partnerResponse: GetIdentitiesResponse, challengerPartnerResponse: GetIdentitiesResponse ->
                        buildEligibilityPairs(
                            userResponse,
                            challengerResponse,
                            partnerResponse,
                            challengerPartnerResponse
                        )
                    }
                ).subscribe({ pairProvider -> applyEligibility(pairProvider) }, { logEligibilityFailure(it) })
                disposable.addTo(disposables)
            }
        }
    }

    /**
     * Only a known user civility that differs from the challenger's fails the check; a null user
     * civility always passes.
     */
    private fun onCivilityChecked(pair: Pair<GetIdentitiesResponse, GetIdentitiesResponse>) {
        val userCivility = pair.first
        val challengerCivility = pair.second
        val notifyIf = userCivility.civility != null && userCivility.civility != challengerCivility.civility
        // Once this fails, setEligibilityEnabled(false) turns the check off, so later checks on this
        // presenter clear eligibilityFailed instead of setting it.
        if (notifyIf && isEligibilityEnabled()) {
            view?.setCancelVisible(true)
            eligibilityFailed = true
            setEligibilityEnabled(false)
        } else {
            eligibilityFailed = false
        }
        updateSubmitState()
    }

    private fun logEligibilityError(error: Throwable) {
        Timber.d("isEligibleMatch eligible $error")
    }

    /**
     * Returns a function rather than a list. The ids are read from the fields when
     * applyEligibility calls it, so they are those of the players selected at that moment, not
     * when the requests were made.
     */
    private fun buildEligibilityPairs(
        singleUser: GetIdentitiesResponse,
        singleChallenger: GetIdentitiesResponse,
        singlePartner: GetIdentitiesResponse,
        singleChallengerPartner: GetIdentitiesResponse
    ): () -> List<Pair<String?, String?>> {
        return {
            val userPair = Pair<String?, String?>(user.idCrm, singleUser.civility)
            val challengerPair = Pair<String?, String?>(challenger?.idCrm, singleChallenger.civility)
            val partnerPair = Pair<String?, String?>(partner?.idCrm, singlePartner.civility)
            val challengerPartnerPair = Pair<String?, String?>(challengerPartner?.idCrm, singleChallengerPartner.civility)
            listOf(userPair, challengerPair, partnerPair, challengerPartnerPair)
        }
    }

    /**
     * Each civility is found by matching a player's current id in the list; no match gives an
     * empty string, and two players with the same id both get the first entry's civility. An
     * inconsistent selection shows the cancel action and blocks submit, while a consistent one
     * clears the flag. Unlike onCivilityChecked, this path does not read eligibilityEnabled.
     */
    private fun applyEligibility(pairProvider: (() -> List<Pair<String?, String?>>)?) {
        val list = pairProvider?.invoke()
        val userCivility = list?.firstOrNull { it.first == user.idCrm }?.second ?: ""
        val challengerCivility = list?.firstOrNull { it.first == challenger?.idCrm }?.second ?: ""
        val partnerCivility = list?.firstOrNull { it.first == partner?.idCrm }?.second ?: ""
        val challengerPartnerCivility = list?.firstOrNull { it.first == challengerPartner?.idCrm }?.second ?: ""
        if (!isConsistentSelection(userCivility, partnerCivility, challengerCivility, challengerPartnerCivility)) {
            view?.setCancelVisible(true)
            eligibilityFailed = true
        } else {
            eligibilityFailed = false
        }
        updateSubmitState()
    }

    private fun logEligibilityFailure(error: Throwable) {
        Timber.d("isEligibleMatch eligible $error")
    }
}
