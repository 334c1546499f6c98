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

class RankingSimulationActivityViewModel @Inject constructor(
    private val rankingSimulationUseCase: GetUserRankingSimulationUseCase,
    private val fftErrorManager: NetModule.FftErrorManager) : ViewModel(){

    sealed class ExpandableTextState {
        object Empty : ExpandableTextState()
        object NonExpandable : ExpandableTextState()
        object Collapsed : ExpandableTextState()
        object Expanded : ExpandableTextState()
    }

    /**
     * A text of 0 characters is Empty, 1 to 100 characters is NonExpandable, and anything longer
     * starts Collapsed.
     */
    fun showPrimaryText(text: String) {
        val expandableTextState = toExpandableState(text.length)
        primaryTextState.value = expandableTextState to text
    }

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
     * This must be assigned before the first error is handled, since the error callback reads this
     * lateinit property.
     */
    lateinit var activity: WeakReference<Activity>
    val disposables = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String?>()
    val simulationResult = MutableLiveData<SimulationResult>()
    val labelText = MutableLiveData<String?>()
    val badgeColor = MutableLiveData<String>()
    val gaugeData = MutableLiveData<RankingSimulationActivityContract.GaugeData>()
    val summary = MutableLiveData<List<String>?>()
    val datesClassement = MutableLiveData<List<DatesClassement>?>()
    val selectedDate = MutableLiveData<DatesClassement?>()
    val firstSimulation = MutableLiveData<SimulationV2?>()
    val addedMatches = MutableLiveData<MutableList<AddMatchSimulationActivityContract.AddedMatch>>()
    val primaryTextState = MutableLiveData<Pair<ExpandableTextState?, String?>?>()
    val secondaryTextState = MutableLiveData<Pair<ExpandableTextState?, String?>?>()
    val pendingSimulation = MutableLiveData<AddMatchSimulationActivityContract.AddedMatch?>()
    private var playerId: Long = 0L
    private lateinit var sexe: String
    var totalMatches = 0

    /**
     * This must run before any other fetch, because sexe is lateinit and reading it earlier
     * throws.
     */
    fun loadSimulation(playerId: Long, sexe: String) {
        this.playerId = playerId
        this.sexe = sexe

        fetchSimulation(true, true)
    }

    /**
     * The date is stored before fetching, so results built during this fetch already use the new
     * date.
     */
    fun selectDate(dateClassement: DatesClassement) {
        this.selectedDate.value = dateClassement
        fetchSimulation(false, true, dateClassement.id)
    }

    /**
     * Simple and double match parameters are read from addedMatches at call time, so every fetch
     * reflects the current list.
     */
    fun fetchSimulation(initialLoad: Boolean, refresh: Boolean, date: Int? = null, from: Int? = null) {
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
                    summary.value = simulation.summary
                    val localSimulation = simulation.resultatSimulation
                    val simulationPointsAfter = localSimulation?.pointsAfter.orZeroInt()
                    val simulationPointsBefore = localSimulation?.pointsBefore.orZeroInt()
                    // This counts added victories, and the next count covers added defeats. Both
                    // default to zero while no matches have been added.
                    val addedMatchesCount =
                        this@RankingSimulationActivityViewModel.addedMatches.value?.count { it.isVictory }
                            .orZeroInt()
                    // This counts added matches that are not victories, whether they are singles
                    // or doubles.
                    val addedDoubleMatchesCount =
                        this@RankingSimulationActivityViewModel.addedMatches.value?.count { !it.isVictory }
                            .orZeroInt()

                    // totalMatches is the sum of points after and points before, not a count of
                    // matches; for example, pointsAfter 30 and pointsBefore 70 give 100.
                    totalMatches = simulationPointsAfter + simulationPointsBefore

                    val totalPoints = totalMatches


                    gaugeData.value = RankingSimulationActivityContract.GaugeData(
                        simulationPointsAfter,
                        addedMatchesCount,
                        simulationPointsBefore,
                        addedDoubleMatchesCount,
                        totalPoints,
                        if (totalPoints == 0) 50f else simulationPointsAfter * 100f / totalPoints
                    )

                    // A null description is treated as an empty string, which gives the Empty
                    // state.
                    secondaryTextState.value = toExpandableState(simulation.description.orEmpty().length) to simulation.description.orEmpty()

                    // Dates are taken from the response only while no date is selected, so the
                    // first load fills the list. Later fetches for a chosen date keep both the
                    // list and the user's selection.
                    if (selectedDate.value == null) {
                        datesClassement.value = simulation.datesClassement
                        selectedDate.value = simulation.datesClassement?.firstOrNull()
                    }

                    // The current rank comes from the first echelon, so an empty echelon list
                    // leaves it null.
                    val simulatedRank = localSimulation?.classementHarmonise?.rank
                    val currentRank = localSimulation?.bilanEchelons?.firstOrNull()?.classement?.rank
                    labelText.value = localSimulation?.formats?.joinToString(" ")
                    // If either rank is missing, the badge uses the same colour as a higher
                    // simulated rank. Equal ranks get their own colour, and a lower simulated rank
                    // gets a third one.
                    badgeColor.value =
                        if (simulatedRank == null || currentRank == null) "#28C3AF"
                        else if (simulatedRank == currentRank) "#50B4CD"
                        else if (simulatedRank < currentRank) "#FFBEBE"
                        else "#28C3AF"

                    val classementsAtpWta = localSimulation?.classementsAtpWta ?: emptyList()
                    // At most three echelons are turned into detail entries, and a missing list
                    // yields none.
                    val results = (localSimulation?.bilanEchelons ?: emptyList()).take(3).map { echelon ->

                        val pointBonusPartenaires = echelon.bonusMatchDoubles.sumOf{
                            // These bonus points are summed per echelon without a null default,
                            // unlike the other sums below.
                            it.points
                        }

                        Timber.d("***label =>${localSimulation?.currentPoints} (${localSimulation?.currentPointsExact} != null && ${localSimulation?.currentPointsExact} != ${localSimulation?.currentPoints?.toDouble()})")
                        Timber.d("***label =>${localSimulation?.pointsAfter} (${localSimulation?.pointsAfterExact} != null && ${localSimulation?.pointsAfterExact} != ${localSimulation?.pointsAfter?.toDouble()})")
                        Timber.d("***label => (${localSimulation?.currentPointsExact != null && localSimulation.currentPointsExact != localSimulation.currentPoints.toDouble()}")
                        // Each StatLine whose value has an exact double that differs from its
                        // rounded integer uses the first of the two label ids and shows the
                        // formatted exact value as well. Otherwise it uses the second id and
                        // passes no extra value.
                        DetailedSimulation(

                            date = selectedDate.value?.date,

                            label = echelon.classement.label,
                            isHighlighted = echelon.isHighlighted,
                            sortIndex = echelon.sortIndex,
                            total = echelon.total,
                            count = echelon.count,
                            bonusMatchs = echelon.bonusMatchs,
                            stats = listOfNotNull(

                                StatHeader(
                                    2131953553,
                                    true
                                ),
                                StatLine(
                                    if(localSimulation?.currentPointsExact != null && localSimulation.currentPointsExact != localSimulation.currentPoints.toDouble())
                                        2131953550 else 2131953552,
                                    localSimulation?.currentPoints.orZeroInt().toString(),
                                    if(localSimulation?.currentPointsExact != null && localSimulation.currentPointsExact != localSimulation.currentPoints.toDouble()) localSimulation.currentPointsExact.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    if(localSimulation?.pointsAfterExact != null && localSimulation.pointsAfterExact != localSimulation.pointsAfter.toDouble())
                                        2131953567 else 2131953569,
                                    localSimulation?.pointsAfter.orZeroInt().toString(),
                                    if(localSimulation?.pointsAfterExact != null && localSimulation.pointsAfterExact != localSimulation.pointsAfter.toDouble()) localSimulation.pointsAfterExact.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    if(localSimulation?.pointsBeforeExact != null && localSimulation.pointsBeforeExact != localSimulation.pointsBefore.toDouble())
                                        2131953537 else 2131953540,
                                    localSimulation?.pointsBefore.orZeroInt().toString(),
                                    if(localSimulation?.pointsBeforeExact != null && localSimulation.pointsBeforeExact != localSimulation.pointsBefore.toDouble()) localSimulation.pointsBeforeExact.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    2131953568,
                                    "${echelon.basePoints}${if(echelon.bonusMatchs >= 0) "+" else ""}${echelon.bonusMatchs}*"
                                ),

                                StatLine(
                                    if (echelon.initialPointsExact != echelon.initialPoints.toDouble())
                                        2131953538 else 2131953539,
                                    echelon.initialPoints.toString(),
                                    if(echelon.initialPointsExact != echelon.initialPoints.toDouble()) echelon.initialPointsExact.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    if (echelon.finalPointsWithoutBonusExact != echelon.finalPointsWithoutBonus.toDouble())
                                        2131953533 else 2131953534,
                                    echelon.finalPointsWithoutBonus.toString(),
                                    if(echelon.finalPointsWithoutBonusExact != echelon.finalPointsWithoutBonus.toDouble()) echelon.finalPointsWithoutBonusExact.formatAmountOptionalDecimals() else null

                                ),
                                StatLine(
                                    if (echelon.finalPointsExact != echelon.finalPoints.toDouble())
                                        2131953535 else 2131953536,
                                    echelon.finalPoints.toString(),
                                    if(echelon.finalPointsExact != echelon.finalPoints.toDouble()) echelon.finalPointsExact.formatAmountOptionalDecimals() else null

                                ),

                                StatLine(
                                    2131953541,
                                    localSimulation?.matchCount.toString()
                                ),
                                StatHeader(2131953529),
                                StatLine(
                                    2131953520,
                                    "$pointBonusPartenaires${if(pointBonusPartenaires > 1) " pts" else " pt"}"
                                ),
                                StatLine(
                                    2131953524,
                                    "${echelon.matchGagnes.sumOf { it.points.orZeroInt() }}${if (echelon.matchGagnes.sumOf { it.points.orZeroInt() } > 1) " pts" else " pt"}",
                                    null,
                                    2131953523
                                ),
                                StatLine(
                                    2131953525,
                                    "${echelon.tourAtteints.sumOf { it.points.orZeroInt() }}${if ((echelon.tourAtteints.sumOf { it.points.orZeroInt() }).orZeroInt() > 1) " pts" else " pt"}",
                                    null,
                                    2131953523
                                ),
                                StatLine(
                                    2131953519,
                                    "${echelon.bonusAbsenceDefaites.sumOf { it.points.orZeroInt() }}${if (echelon.bonusAbsenceDefaites.sumOf { it.points.orZeroInt() } > 1) " pts" else " pt"}"
                                ),
                            ).toMutableList().apply {

                                // The ATP/WTA line is appended only when such rankings exist,
                                // which is why the list is made mutable first.
                                if (classementsAtpWta.isNotEmpty()) {
                                    add(
                                        StatLine(
                                            2131953515,
                                            "${classementsAtpWta.sumOf { it.points.orZeroInt() }}${if (classementsAtpWta.sumOf { it.points.orZeroInt() } > 1) " pts" else " pt"}",
                                            null,
                                            2131953523
                                        )
                                    )
                                }
                            }
                        )
                    }
                    // A missing reference summary becomes an empty list, so the result always
                    // carries a non-null summary.
                    val simulationResultTmp = SimulationResult(results, simulation.referenceSimulation.summary ?: listOf())
                    simulationResult.value = simulationResultTmp

                    // Only the first successful response is kept as the reference simulation.
                    // Later refreshes with added matches or another date leave it unchanged.
                    if (firstSimulation.value == null)
                        firstSimulation.value = simulation.referenceSimulation
                }
            ) {
                // The error manager gets the first chance to handle the failure. Only when it
                // declines does the raw message reach errorMessage, which can still be null.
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
     * Pending subscriptions are disposed here so that no callback writes to LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Replacing the added matches triggers a refresh for the currently selected date. If no date
     * is selected, the date is null.
     */
    fun setAddedMatches(addedMatchs: MutableList<AddMatchSimulationActivityContract.AddedMatch>){
        this@RankingSimulationActivityViewModel.addedMatches.value = addedMatchs
        fetchSimulation(false, true, selectedDate.value?.id)
    }

    /**
     * This returns null rather than an empty list while no matches have been added.
     */
    private fun getSimpleMatchParams() =
        addedMatches.value?.filter { it.isSimple }?.map {
            // Items flagged isSimple must be AddedSimpleMatch; any other type makes this cast
            // throw a ClassCastException.
            it as AddMatchSimulationActivityContract.AddedSimpleMatch
            it.toAddedSimpleMatch()
        }

    private fun getDoubleMatchParams() =
        addedMatches.value?.filter { !it.isSimple }?.map {
            // Items not flagged isSimple must be AddedDoubleMatch, or the cast throws a
            // ClassCastException.
            it as AddMatchSimulationActivityContract.AddedDoubleMatch
            it.toAddedDoubleMatch()
        }

    // Texts longer than 100 characters start collapsed.
    private fun toExpandableState(textLength: Int): ExpandableTextState {
        // An empty text maps to Empty, and 1 to 100 characters maps to NonExpandable.
        return when {
            textLength == 0 -> ExpandableTextState.Empty
            textLength in 1..100 -> ExpandableTextState.NonExpandable
            else -> ExpandableTextState.Collapsed
        }
    }

    /**
     * The date stays as it is and i is passed as the from parameter.
     */
    fun reloadForDate(i: Int) {
        fetchSimulation(false, true, selectedDate.value?.id, i)
    }
}
