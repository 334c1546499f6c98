/*
 * Requests a ranking simulation from the use case for one player and turns each response into
 * LiveData for the screen: a gauge, a badge color, a label, the list of dates, up to three
 * detailed breakdowns and the states of two expandable texts. loadSimulation must run before any
 * other fetch, because it sets playerId and the lateinit sexe that every request reads.
 * selectDate, setAddedMatches and reloadForDate each store their input and then call
 * fetchSimulation again. The first successful response is kept in firstSimulation, and its
 * echelons are reused in every later result. Each subscription goes into disposables, which
 * onCleared disposes.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.DatesClassement
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.DetailedSimulation
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.SimulationResult
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.StatHeader
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.StatLine
import com.beldalix.tenup.R
import com.beldalix.utils.formatAmountOptionalDecimals
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivityContract
import com.beldalix.tenup.ui.activity.rankingsimulation.mapper.toAddedDoubleMatch
import com.beldalix.tenup.ui.activity.rankingsimulation.mapper.toAddedSimpleMatch
import com.beldalix.utils.orZeroInt
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The use case supplies every simulation, and fftErrorManager gets the first chance to handle each
 * failed request before errorMessage is set.
 */
class RankingSimulationActivityViewModel @Inject constructor(
    private val rankingSimulationUseCase: GetUserRankingSimulationUseCase,
    private val fftErrorManager: NetModule.FftErrorManager) : ViewModel(){

    /**
     * Pairs with a text in primaryTextState and secondaryTextState; toExpandableState picks the
     * state from the text length, while the show methods can set it directly.
     */
    sealed class ExpandableTextState {
        object Empty : ExpandableTextState()
        object NonExpandable : ExpandableTextState()
        object Collapsed : ExpandableTextState()
        object Expanded : ExpandableTextState()
    }

    /**
     * The state follows the length: "" gives Empty, a 40-character text gives NonExpandable and a
     * 150-character text gives Collapsed.
     */
    fun showPrimaryText(text: String) {
        val expandableTextState = toExpandableState(text.length)
        primaryTextState.value = expandableTextState to text
    }

    /**
     * Sets the state without checking the length, so even a short or empty text can be marked
     * Collapsed; the other three show methods below work the same way.
     */
    fun showSecondaryCollapsed(text: String) {
        secondaryTextState.value = ExpandableTextState.Collapsed to text
    }

    fun showPrimaryCollapsed(text: String) {
        primaryTextState.value = ExpandableTextState.Collapsed to text
    }

    fun showSecondaryExpanded(text: String) {
        secondaryTextState.value = ExpandableTextState.Expanded to text
    }

    fun showPrimaryExpanded(text: String) {
        primaryTextState.value = ExpandableTextState.Expanded to text
    }

    /**
     * lateinit: it must be assigned before any request fails, because the error callback reads it
     * and reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var activity: WeakReference<Activity>
    /**
     * Holds every fetchSimulation subscription so that onCleared can cancel them all at once.
     */
    val disposables = CompositeDisposable()

    /**
     * Set to true on subscribe and back to false in doFinally, which runs after success, after an
     * error or when the request is disposed.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Only written when fftErrorManager reports that it did not handle the error.
     */
    val errorMessage = MutableLiveData<String?>()
    val simulationResult = MutableLiveData<SimulationResult>()
    val labelText = MutableLiveData<String?>()
    val badgeColor = MutableLiveData<String>()
    /**
     * Rebuilt on every successful response from the response totals and the counts of locally
     * added matches.
     */
    val gaugeData = MutableLiveData<RankingSimulationActivityContract.GaugeData>()
    val isSimulationOpen = MutableLiveData<Boolean>()
    /**
     * Filled only by the first response that arrives while selectedDate is still null.
     */
    val datesClassement = MutableLiveData<List<DatesClassement>?>()
    val selectedDate = MutableLiveData<DatesClassement?>()
    /**
     * Written once, by the first successful response, and never cleared in this class.
     */
    val firstSimulation = MutableLiveData<SimulationV2?>()
    /**
     * Replaced as a whole by setAddedMatches; each request splits it into simple and double match
     * params, and its hasWon counts feed the gauge.
     */
    val addedMatches = MutableLiveData<MutableList<AddMatchSimulationActivityContract.AddedMatch>>()
    val primaryTextState = MutableLiveData<Pair<ExpandableTextState, String>>()
    val secondaryTextState = MutableLiveData<Pair<ExpandableTextState, String>>()
    val pendingSimulation = MutableLiveData<AddMatchSimulationActivityContract.AddedMatch?>()
    /**
     * Stays 0 until loadSimulation sets it.
     */
    private var playerId: Long = 0L
    /**
     * Reading it before loadSimulation has run throws UninitializedPropertyAccessException, so
     * every fetch depends on that first call.
     */
    private lateinit var sexe: String
    /**
     * Overwritten by each successful response.
     */
    var totalMatches = 0

    fun loadSimulation(playerId: Long, sexe: String) {
        this.playerId = playerId
        this.sexe = sexe

        // The first request sets initialLoad and refresh to true and sends no date and no from
        // value.
        fetchSimulation(true, true)
    }

    fun selectDate(dateClassement: DatesClassement) {
        // Stored before the fetch, so the new result labels its breakdowns with this date and
        // skips the first-response date reset.
        this.selectedDate.value = dateClassement
        fetchSimulation(false, true, dateClassement.id)
    }

    /**
     * Builds the Param from the stored player, sexe and added matches; date and from default to
     * null when a caller leaves them out.
     */
    fun fetchSimulation(initialLoad: Boolean, refresh: Boolean, date: Int? = null, from: Int? = null) {
        // Both lists are null when no matches were ever added, and empty but non-null when the
        // stored list has no matches of that kind.
        val simpleMatches = getSimpleMatchParams()
        val doubleMatches = getDoubleMatchParams()
        rankingSimulationUseCase.execute(
            GetUserRankingSimulationUseCase.Param(
                initialLoad,
                refresh,
                playerId,
                date,
                from,
                simpleMatches,
                doubleMatches,
                sexe
            )
        )
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe(
                { simulation ->
                    isSimulationOpen.value = simulation.ouvertTenupAndroid
                    // resultatSimulation may be null; every count read from it then falls back to
                    // 0 through orZeroInt.
                    val localSimulation = simulation.resultatSimulation
                    val victoriesTotal = localSimulation?.nbVictoiresTotal.orZeroInt()
                    val defeatsTotal = localSimulation?.nbDefaitesTotal.orZeroInt()
                    // These counts come from the local addedMatches and not from the response; a
                    // null list gives 0.
                    val addedVictoriesCount =
                        this@RankingSimulationActivityViewModel.addedMatches.value?.count { it.hasWon }
                            .orZeroInt()
                    val addedDefeatsCount =
                        this@RankingSimulationActivityViewModel.addedMatches.value?.count { !it.hasWon }
                            .orZeroInt()

                    // totalMatches is the sum of victories and defeats; for example,
                    // nbVictoiresTotal 30 and nbDefaitesTotal 70 give 100.
                    totalMatches = victoriesTotal + defeatsTotal

                    // Used both as the gauge total and as the divisor of its last value.
                    val totalPoints = totalMatches


                    // The last value is victoriesTotal as a percentage of totalPoints: 30 and 70
                    // give 30 * 100 / 100 = 30f, and a total of 0 gives 50f to avoid dividing by
                    // zero.
                    gaugeData.value = RankingSimulationActivityContract.GaugeData(
                        victoriesTotal,
                        addedVictoriesCount,
                        defeatsTotal,
                        addedDefeatsCount,
                        totalPoints,
                        if (totalPoints == 0) 50f else victoriesTotal * 100f / totalPoints
                    )

                    // A null message becomes "", which maps to Empty.
                    secondaryTextState.value = toExpandableState(simulation.message.orEmpty().length) to simulation.message.orEmpty()

                    // While no date is chosen, the response provides the date list and its first
                    // entry becomes the selection; if that list is null or empty, selectedDate
                    // stays null and the next response tries again.
                    if (selectedDate.value == null) {
                        datesClassement.value = simulation.datesClassement
                        selectedDate.value = simulation.datesClassement?.firstOrNull()
                    }

                    // The badge color depends on two echelon values: "#28C3AF" when either is
                    // missing, "#50B4CD" when they are equal and "#FFBEBE" when the simulated one
                    // is lower, so 5 against 7 gives "#FFBEBE" and 8 against 7 gives "#28C3AF".
                    val simulatedRank = localSimulation?.classementHarmonise?.echelon
                    val currentRank = localSimulation?.listBilanEchelon?.firstOrNull()?.classement?.echelon
                    // Joins the messages with single spaces; this is null when the simulation or
                    // its messages are null.
                    labelText.value = localSimulation?.messages?.joinToString(" ")
                    badgeColor.value =
                        if (simulatedRank == null || currentRank == null) "#28C3AF"
                        else if (simulatedRank == currentRank) "#50B4CD"
                        else if (simulatedRank < currentRank) "#FFBEBE"
                        else "#28C3AF"

                    // The ATP/WTA bonuses belong to the whole simulation, so every breakdown shows
                    // the same sum.
                    val classementsAtpWta = localSimulation?.listBonusClassementATPWTA ?: emptyList()
                    // Only the first three listBilanEchelon entries become a DetailedSimulation,
                    // and a missing list gives no results; pointBonusPartenaires casts each
                    // listBonusMatchDouble item to BonusMatchDouble and adds up its nbPoints.
                    val results = (localSimulation?.listBilanEchelon ?: emptyList()).take(3).map { echelon ->

                        val pointBonusPartenaires = echelon.listBonusMatchDouble.sumOf{
                            (it as SimulationV2.BonusMatchDouble).nbPoints
                        }

                        // Debug logs of the coefficient comparisons that choose the stat texts
                        // below, written once for each echelon.
                        Timber.d("***label =>${localSimulation?.nbMatchesPEC} (${localSimulation?.totalCoef} != null && ${localSimulation?.totalCoef} != ${localSimulation?.nbMatchesPEC?.toDouble()})")
                        Timber.d("***label =>${localSimulation?.nbVictoiresTotal} (${localSimulation?.nbVictoiresTotalCoef} != null && ${localSimulation?.nbVictoiresTotalCoef} != ${localSimulation?.nbVictoiresTotal?.toDouble()})")
                        Timber.d("***label => (${localSimulation?.totalCoef != null && localSimulation.totalCoef != localSimulation.nbMatchesPEC.toDouble()}")
                        // Each stat line picks its "coef" text only when the coefficient is
                        // present and differs from the integer count, and then passes the
                        // formatted coefficient as well: nbMatchesPEC 12 with totalCoef 10.5 gives
                        // text_2, "12" and 10.5, while totalCoef 12.0 gives text_3, "12" and null.
                        // The norm line reads "6+2*" for nbVictoiresNorme 6 and
                        // nbVictoiresSupplementaire 2, and "6-1*" for -1. Point sums add " pts"
                        // only above 1, so 0 and 1 both take " pt".
                        DetailedSimulation(

                            dateClassement = selectedDate.value?.libelle,

                            classement = echelon.classement.libelle,
                            isRankValidated = echelon.stabilise,
                            nbPointsManquants = echelon.nbPointsManquants,
                            totalPointsMarques = echelon.nbPointsMarquesTotal,
                            nbPointsRequisNorme = echelon.nbPointsNorme,
                            nbVictoiresSupplementaire = echelon.nbVictoiresSupplementaire,
                            stats = listOfNotNull(

                                StatHeader(
                                    R.string.ranking_simulation_text,
                                    true
                                ),
                                StatLine(
                                    if(localSimulation?.totalCoef != null && localSimulation.totalCoef != localSimulation.nbMatchesPEC.toDouble())
                                        R.string.ranking_simulation_text_2 else R.string.ranking_simulation_text_3,
                                    localSimulation?.nbMatchesPEC.orZeroInt().toString(),
                                    if(localSimulation?.totalCoef != null && localSimulation.totalCoef != localSimulation.nbMatchesPEC.toDouble()) localSimulation.totalCoef.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    if(localSimulation?.nbVictoiresTotalCoef != null && localSimulation.nbVictoiresTotalCoef != localSimulation.nbVictoiresTotal.toDouble())
                                        R.string.ranking_simulation_text_4 else R.string.ranking_simulation_text_5,
                                    localSimulation?.nbVictoiresTotal.orZeroInt().toString(),
                                    if(localSimulation?.nbVictoiresTotalCoef != null && localSimulation.nbVictoiresTotalCoef != localSimulation.nbVictoiresTotal.toDouble()) localSimulation.nbVictoiresTotalCoef.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    if(localSimulation?.nbDefaitesTotalCoef != null && localSimulation.nbDefaitesTotalCoef != localSimulation.nbDefaitesTotal.toDouble())
                                        R.string.ranking_simulation_text_6 else R.string.ranking_simulation_text_7,
                                    localSimulation?.nbDefaitesTotal.orZeroInt().toString(),
                                    if(localSimulation?.nbDefaitesTotalCoef != null && localSimulation.nbDefaitesTotalCoef != localSimulation.nbDefaitesTotal.toDouble()) localSimulation.nbDefaitesTotalCoef.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    R.string.ranking_simulation_text_8,
                                    "${echelon.nbVictoiresNorme}${if(echelon.nbVictoiresSupplementaire >= 0) "+" else ""}${echelon.nbVictoiresSupplementaire}*"
                                ),

                                StatLine(
                                    if (echelon.getNbDefaitesECoef != echelon.nbDefaitesE.toDouble())
                                        R.string.ranking_simulation_text_9 else R.string.ranking_simulation_text_10,
                                    echelon.nbDefaitesE.toString(),
                                    if(echelon.getNbDefaitesECoef != echelon.nbDefaitesE.toDouble()) echelon.getNbDefaitesECoef.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    if (echelon.getNbDefaitesGCoef != echelon.nbDefaitesG.toDouble())
                                        R.string.ranking_simulation_text_11 else R.string.ranking_simulation_text_12,
                                    echelon.nbDefaitesG.toString(),
                                    if(echelon.getNbDefaitesGCoef != echelon.nbDefaitesG.toDouble()) echelon.getNbDefaitesGCoef.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    if (echelon.getNbDefaitesICoef != echelon.nbDefaitesI.toDouble())
                                        R.string.ranking_simulation_text_13 else R.string.ranking_simulation_text_14,
                                    echelon.nbDefaitesI.toString(),
                                    if(echelon.getNbDefaitesICoef != echelon.nbDefaitesI.toDouble()) echelon.getNbDefaitesICoef.formatAmountOptionalDecimals() else null

                                ),

                                StatLine(
                                    R.string.ranking_simulation_text_15,
                                    localSimulation?.nbDefaitesWO.toString()
                                ),
                                StatHeader(R.string.ranking_simulation_text_16),
                                StatLine(
                                    R.string.ranking_simulation_text_17,
                                    "$pointBonusPartenaires${if(pointBonusPartenaires > 1) " pts" else " pt"}"
                                ),
                                StatLine(
                                    R.string.ranking_simulation_text_18,
                                    "${echelon.listBonusChampionnatMatchGagne.sumOf { it.points.orZeroInt() }}${if (echelon.listBonusChampionnatMatchGagne.sumOf { it.points.orZeroInt() } > 1) " pts" else " pt"}",
                                    null,
                                    R.string.ranking_simulation_text_19
                                ),
                                StatLine(
                                    R.string.ranking_simulation_text_20,
                                    "${echelon.listBonusChampionnatTourAtteint.sumOf { it.points.orZeroInt() }}${if ((echelon.listBonusChampionnatTourAtteint.sumOf { it.points.orZeroInt() }).orZeroInt() > 1) " pts" else " pt"}",
                                    null,
                                    R.string.ranking_simulation_text_19
                                ),
                                StatLine(
                                    R.string.ranking_simulation_text_21,
                                    "${echelon.listBonusAbsenceDefaite.sumOf { it.points.orZeroInt() }}${if (echelon.listBonusAbsenceDefaite.sumOf { it.points.orZeroInt() } > 1) " pts" else " pt"}"
                                ),
                            ).toMutableList().apply {

                                // The ATP/WTA line is appended after the fixed lines, and only
                                // when that list is not empty.
                                if (classementsAtpWta.isNotEmpty()) {
                                    add(
                                        StatLine(
                                            R.string.ranking_simulation_text_22,
                                            "${classementsAtpWta.sumOf { it.points.orZeroInt() }}${if (classementsAtpWta.sumOf { it.points.orZeroInt() } > 1) " pts" else " pt"}",
                                            null,
                                            R.string.ranking_simulation_text_19
                                        )
                                    )
                                }
                            }
                        )
                    }
                    // Once firstSimulation is set, the echelons always come from that first
                    // response, so later responses keep the same echelon list.
                    simulationResult.value = SimulationResult(results, (firstSimulation.value ?: simulation).addMatchParams.echelons)

                    // Set after the result is built, so the first response uses its own echelons
                    // and becomes the stored one.
                    if (firstSimulation.value == null)
                        firstSimulation.value = simulation
                }
            ) {
                // handleError receives the error, the activity reference and a tag, and returns
                // true when it has dealt with the error itself.
                if (!fftErrorManager.handleError(
                        it,
                        activity,
                        "getSimulationAddMatchParamsUseCase"
                    )
                ) {
                    errorMessage.value = it.message
                }
            }
            .addTo(disposables)
    }

    /**
     * Disposing cancels any request still running; its doFinally then sets loading back to false.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Stores the new list, then refetches for the current date without a from value.
     */
    fun setAddedMatches(addedMatchs: MutableList<AddMatchSimulationActivityContract.AddedMatch>){
        this@RankingSimulationActivityViewModel.addedMatches.value = addedMatchs
        fetchSimulation(false, true, selectedDate.value?.id)
    }

    /**
     * Keeps the matches flagged isSimple, casts each one to AddedSimpleMatch and maps it to the
     * use-case form; the cast throws if a match flagged isSimple has another type.
     */
    private fun getSimpleMatchParams() =
        addedMatches.value?.filter { it.isSimple }?.map {
            it as AddMatchSimulationActivityContract.AddedSimpleMatch
            it.toAddedSimpleMatch()
        }

    /**
     * The same as getSimpleMatchParams, for matches not flagged isSimple, which are cast to
     * AddedDoubleMatch.
     */
    private fun getDoubleMatchParams() =
        addedMatches.value?.filter { !it.isSimple }?.map {
            it as AddMatchSimulationActivityContract.AddedDoubleMatch
            it.toAddedDoubleMatch()
        }

    // Bonus entries arrive untyped; their points are read under the key the typed bonus uses.
    private val Any.points: Int? get() = ((this as? Map<*, *>)?.get("nbPoints") as? Number)?.toInt()

    // Texts longer than 100 characters start collapsed.
    private fun toExpandableState(textLength: Int): ExpandableTextState {
        // The boundaries are 0 for Empty and 1 to 100 inclusive for NonExpandable, so a text of
        // exactly 100 characters is not collapsible.
        return when {
            textLength == 0 -> ExpandableTextState.Empty
            textLength in 1..100 -> ExpandableTextState.NonExpandable
            else -> ExpandableTextState.Collapsed
        }
    }

    /**
     * Refetches for the current date and passes i as from; this becomes a request without a date
     * while no date is selected.
     */
    fun reloadForDate(i: Int) {
        fetchSimulation(false, true, selectedDate.value?.id, i)
    }
}
