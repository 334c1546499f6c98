/*
 * Keeps the form state of a screen that adds simulated matches to a ranking simulation and turns
 * it into match objects for the caller. setSimulationParams builds every choice list from the use
 * case parameters and must run first. Each picker callback stores the list it gets back, publishes
 * its selected cell and calls updateValidity, which drives canValidateLiveData. submit reads the
 * selected values, builds one Parcelable per similar match and emits them through gotoLiveData as
 * a ReturnResult. Navigation also goes through gotoLiveData, with one Goto per picker carrying a
 * copy of that picker's choices.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addmatch

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.adapter.SingleChoiceAdapter.MultiChoiceCell
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivityContract.ClassementData
import com.beldalix.utils.orFalse
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * The Context is used only to read string resources, both for the four competition type labels and
 * for the label comparisons in submit and toTypeCode.
 */
class AddMatchSimulationActivityViewModel @Inject constructor(
    private val context: Context
) : ViewModel() {

    /**
     * Stays null until setDateMatch runs. While it is null, updateValidity reports false, and
     * submit would fail at its non-null assertion.
     */
    private var dateMatch: String? = null

    val simulationLiveData = MutableLiveData<GetUserRankingSimulationUseCase.SimulationV2?>()
    val userRankingLiveData = MutableLiveData<ClassementData?>()
    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()
    val position = MutableLiveData<MultiChoiceCell?>()
    val headerRankingVs = MutableLiveData<MultiChoiceCell?>()
    val vs2Ranking = MutableLiveData<MultiChoiceCell?>()
    val resultVictoryLiveData = MutableLiveData<Boolean?>()
    val matchTypeLiveData = MutableLiveData<Boolean?>()
    val hasResetLiveData = MutableLiveData<Boolean?>()
    val isMaleLiveData = MutableLiveData<Boolean?>()
    /**
     * These choice lists start empty and are filled by setSimulationParams. Each on...Selected
     * callback replaces its list with the one the picker returns. reset clears the selected flags
     * on the cell objects themselves rather than building new lists.
     */
    private var categorieAgeChoices = listOf<MultiChoiceCell>()
    var formatMatchChoices = listOf<MultiChoiceCell>()

    private var echelonChoices = listOf<MultiChoiceCell>()
    private var typeCompetitionChoices = listOf<MultiChoiceCell>()
    private var conditionJeuChoices = listOf<MultiChoiceCell>()
    private var partnerRankingChoices = listOf<MultiChoiceCell>()
    private var rankingVS1Choices = listOf<MultiChoiceCell>()
    private var rankingVS2Choices = listOf<MultiChoiceCell>()
    private var rankingVSChoices = listOf<MultiChoiceCell>()
    /**
     * Built from every play condition without the empty-label filter used for conditionJeuChoices,
     * so there can be more badges than picker entries.
     */
    val conditionJeuBadgesLiveData = MutableLiveData<MutableList<SimpleBadgeAdapter.Cell>?>()
    var selectedBadgeCell: SimpleBadgeAdapter.Cell? = null
    val typeCompetitionLiveData = MutableLiveData<MultiChoiceCell?>()
    val selectedConditionJeuLiveData = MutableLiveData<MultiChoiceCell?>()
    val selectedPartnerRankingLiveData = MutableLiveData<MultiChoiceCell?>()

    val selectedRankingVS1LiveData = MutableLiveData<MultiChoiceCell?>()
    val selectedRankingVS2LiveData = MutableLiveData<MultiChoiceCell?>()
    val selectedRankingVSLiveData = MutableLiveData<MultiChoiceCell?>()
    val selectedFormatMatchLiveData = MutableLiveData<MultiChoiceCell?>()
    val selectedCategorieAgeLiveData = MutableLiveData<MultiChoiceCell?>()
    /**
     * The age category passed to setSimulationParams, kept so reset can select it again.
     */
    private var selectedCategorieAgeId: String? = null
    val isPlayerWinnerLiveData = MutableLiveData<Boolean?>()
    val isIncludedLiveData = MutableLiveData<Boolean?>()
    /**
     * Starts at 1 and is kept between 1 and 10 by updateSimilarMatchesCount. submit creates this
     * many matches.
     */
    val similarMatchesCountLiveData = MutableLiveData<Int?>(1)
    val canValidateLiveData = MutableLiveData<Boolean?>()
    /**
     * Carries one-shot navigation events: the picker screens and the final ReturnResult.
     */
    val gotoLiveData = MutableLiveData<AddMatchSimulationActivityContract.Goto?>()
    lateinit var view: WeakReference<*>

    /**
     * The first letter is D for a double and S for a single, and the second is M for a male player
     * and D otherwise. For example, a double played by a female player gives "DD", and a male
     * single gives "SM".
     */
    fun buildMatchTypeCode(isDouble: Boolean, isHomme: Boolean): String {
        Timber.d("isDoubleMatch=$isDouble, isMale = $isHomme")

        return "${if (isDouble) "D" else "S"}${if (isHomme) "M" else "D"}"
    }

    private val disposables = CompositeDisposable()

    var selectedClassement: ClassementData? = null

    /**
     * Sets the defaults that reset restores: a victory, a single match, one similar match, player
     * not winner, not included, and validation disabled.
     */
    init {
        isPlayerWinnerLiveData.value = false
        isIncludedLiveData.value = false
        similarMatchesCountLiveData.value = 1
        canValidateLiveData.value = false
        matchTypeLiveData.value = false
        resultVictoryLiveData.value = true
    }

    /**
     * Clearing the CompositeDisposable disposes of any subscriptions added to it when the
     * ViewModel is destroyed.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Only the exact string "M" marks the player as male; any other value, including a lowercase
     * "m", gives false.
     */
    fun updateGender(gender: String) {
        isMaleLiveData.value = gender == "M"
    }

    /**
     * find returns the first cell flagged as selected, or null when none is. A null selection
     * keeps canValidateLiveData false.
     */
    fun onCategorieAgeSelected(data: List<MultiChoiceCell>) {
        categorieAgeChoices = data
        selectedCategorieAgeLiveData.value = data.find {
            it.selected
        }

        updateValidity()
    }

    fun onTypeCompetitionSelected(data: List<MultiChoiceCell>) {
        typeCompetitionChoices = data
        typeCompetitionLiveData.value = data.find { it.selected }
        updateValidity()
    }

    fun onConditionJeuSelected(data: List<MultiChoiceCell>) {
        conditionJeuChoices = data
        selectedConditionJeuLiveData.value = data.find { it.selected }
        updateValidity()
    }

    /**
     * This toggles one badge at a time. Clicking the selected badge deselects it and sets
     * selectedBadgeCell to null. Clicking another badge selects that one and clears all others, so
     * at most one badge stays selected.
     */
    fun onConditionJeuBadgeClicked(id: String) {
        conditionJeuBadgesLiveData.value?.forEach { item ->
            if (item.id == id) {
                item.selected = !item.selected
                selectedBadgeCell = if (item.selected) {
                    item
                } else {
                    null
                }
            } else {
                item.selected = false
            }
        }
        conditionJeuBadgesLiveData.value = conditionJeuBadgesLiveData.value // trigger the changes in the UI
        updateValidity()
    }

    fun onFormatMatchSelected(data: List<MultiChoiceCell>) {
        formatMatchChoices = data
        selectedFormatMatchLiveData.value = data.find { it.selected }
        updateValidity()
    }

    /**
     * Update values of [matchTypeLiveData] using new one.
     * @param {Boolean} isDouble - Assigned value represents if is Double match or not
     */
    fun setMatchType(isDouble: Boolean) {
        // Switching to a double changes the rule in updateValidity: it then needs the partner
        // ranking and both opponent rankings instead of the single opponent ranking.
        matchTypeLiveData.value = isDouble
        updateValidity()
    }

    /**
     * Update values of [isMaleLiveData] using new one.
     * @param {Boolean} isMale - Assigned value represents if the player is male or not
     */
    fun setMale(isMale: Boolean) {
        isMaleLiveData.value = isMale
    }

    /**
     * Update values of [resultVictoryLiveData] using new one.
     * @param {Boolean} result - Assigned value represents if the victory result is true or false
     */
    fun setResultVictory(result: Boolean) {
        resultVictoryLiveData.value = result
        updateValidity()
    }

    fun setIncluded(isIncluded: Boolean) {
        isIncludedLiveData.value = isIncluded
    }

    fun onPartnerRankingSelected(data: List<MultiChoiceCell>) {
        partnerRankingChoices = data
        selectedPartnerRankingLiveData.value = data.find { it.selected }
        updateValidity()
    }

    fun onRankingVS1Selected(data: List<MultiChoiceCell>) {
        rankingVS1Choices = data
        selectedRankingVS1LiveData.value = data.find { it.selected }
        updateValidity()
    }

    fun onRankingVS2Selected(data: List<MultiChoiceCell>) {
        rankingVS2Choices = data
        selectedRankingVS2LiveData.value = data.find { it.selected }
        updateValidity()
    }

    fun onRankingVSSelected(data: List<MultiChoiceCell>) {
        rankingVSChoices = data
        selectedRankingVSLiveData.value = data.find { it.selected }
        updateValidity()
    }

    // user actions
    /**
     * Emits [AddMatchSimulationActivityContract.Goto.SinglePickerCategorieAge] with a copy of all
     * categorie age choices.
     * */
    fun gotoCategorieAgePicker() {
        // The ArrayList copy gives the event its own list, but the cell objects are shared, so a
        // selected flag changed on them is also seen in categorieAgeChoices.
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.SinglePickerCategorieAge(ArrayList(categorieAgeChoices))
    }

    /**
     * Emits [AddMatchSimulationActivityContract.Goto.SinglePickerFormatMatch] with a copy of all
     * format match choices.
     * */
    fun gotoFormatMatchPicker() {
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.SinglePickerFormatMatch(ArrayList(formatMatchChoices))
    }

    fun gotoConditionJeuPicker() {
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.SinglePickerConditionJeu(ArrayList(conditionJeuChoices))
    }

    fun gotoTypeCompetitionPicker() {
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.SinglePickerTypeCompetition(ArrayList(typeCompetitionChoices))
    }

    fun gotoPartnerRankingPicker() {
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.SinglePickerPartnerRanking(ArrayList(partnerRankingChoices))
    }

    fun gotoRankingVS1Picker() {
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.SinglePickerRankingVS1(ArrayList(rankingVS1Choices))
    }

    fun gotoRankingVS2Picker() {
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.SinglePickerRankingVS2(ArrayList(rankingVS2Choices))
    }

    fun gotoRankingVSPicker() {
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.SinglePickerRankingVS(ArrayList(rankingVSChoices))
    }

    /**
     * Restores the init defaults and clears the selections. typeCompetitionChoices.first() throws
     * NoSuchElementException on an empty list, so reset must run after setSimulationParams.
     */
    fun reset() {
        resultVictoryLiveData.value = true
        isPlayerWinnerLiveData.value = false
        isIncludedLiveData.value = false
        similarMatchesCountLiveData.value = 1
        canValidateLiveData.value = false
        matchTypeLiveData.value = false
        hasResetLiveData.value = true
        // map returns the same cell objects with their flag cleared; only the list around them is
        // new.
        typeCompetitionChoices = typeCompetitionChoices.map {
            it.selected = false

            it
        }.toMutableList()

        // The first competition type is selected again, matching the default set in
        // setSimulationParams.
        typeCompetitionLiveData.value = typeCompetitionChoices.first().also { it.selected = true }

        conditionJeuBadgesLiveData.value?.forEach {
            it.selected = false
        }
        conditionJeuBadgesLiveData.value = conditionJeuBadgesLiveData.value // trigger the changes in the UI

        selectedBadgeCell = null
        (echelonChoices + partnerRankingChoices + rankingVS1Choices + rankingVS2Choices + rankingVSChoices).forEach {
            it.selected = false
        }
        formatMatchChoices.forEach {
            it.selected = false
        }

        // Setting the format to null makes the next updateValidity report false until a format is
        // picked again.
        selectedFormatMatchLiveData.value = null
        categorieAgeChoices.forEach {
            it.selected = false
        }
        selectedCategorieAgeLiveData.value = null
        categorieAgeChoices.find { it.id == selectedCategorieAgeId }?.let { it.selected = true }
        // Nothing is selected when selectedCategorieAgeId matches no choice, since all
        // selections were cleared just above; the category remembered from setSimulationParams is
        // put back as the only selection.
        selectedCategorieAgeLiveData.value = categorieAgeChoices.find { it.selected }
    }

    /**
     * The count is clamped to the range 1 to 10. From 2 with a delta of -3, max(-1, 1) gives 1.
     * From 10 with a delta of +1, min(11, 10) stays 10. A delta of 0 takes the else branch and
     * keeps the value. If the value is null, it stays null.
     */
    fun updateSimilarMatchesCount(delta: Int) {
        similarMatchesCountLiveData.value = similarMatchesCountLiveData.value?.let {
            when {
                delta < 0 -> max(it + delta, 1)
                else -> min(it + delta, 10)
            }
        }
    }

    /**
     * Submit parameters value to activity.
     * */
    fun submit() {
        // submit returns without emitting anything when the player's ranking was not matched in
        // setSimulationParams or no competition type is selected.
        val classement = selectedClassement ?: return
        val typeCompetition = typeCompetitionLiveData.value ?: return
        val quantity = similarMatchesCountLiveData.value ?: 1

        // The match counts as friendly only when the selected label equals the localized friendly
        // string exactly.
        val isFriendly = typeCompetition.label == context.getString(R.string.add_match_simulation_is_friendly)
        val isDouble = matchTypeLiveData.value.orFalse()

        // A double compares the player with the first opponent's ranking, and a single compares
        // with the single opponent's ranking.
        val rankingVs = if (isDouble) selectedRankingVS1LiveData.value else selectedRankingVSLiveData.value
        val idClassementVs = rankingVs?.id
        // Ranking ids are numeric strings built from echelon ids in setSimulationParams, so toInt
        // is expected to succeed here.
        val idClassement: Int = classement.id.toInt()
        // An absent opponent ranking would become an empty string here, on which toInt() throws
        // NumberFormatException: the save button is enabled only once it is chosen (updateValidity).
        val idClassementVsInt = (idClassementVs ?: "").toInt()

        val resultVictory: Boolean = resultVictoryLiveData.value == true
        // This code is computed once, before the loop, so every copy of the match gets the same
        // result code.
        val codeVictoire = resultCode(resultVictory, idClassement, idClassementVsInt)
        val typeCode = toTypeCode(typeCompetition.label)
        val games = ArrayList<Parcelable>()

        // "H" or "F" goes into single matches only. A null gender counts as female through
        // orFalse.
        val sex = if (isMaleLiveData.value.orFalse()) "H" else "F"

        val codeFormat = buildMatchTypeCode(isDouble, isMaleLiveData.value.orFalse())

        // Each copy gets its loop index starting at 1. Apart from that index, all copies are built
        // from the same selections. The non-null assertions rely on updateValidity having required
        // these values before the save button was enabled.
        for (i in 1..quantity) {
            if (isDouble) { // double
                // A double match carries the player's ranking, the partner's ranking and both
                // opponents' rankings, with the age category id converted to Int.
                val doubleMatch = AddMatchSimulationActivityContract.AddedDoubleMatch(
                    i,
                    resultVictoryLiveData.value!!,
                    typeCompetitionLiveData.value!!.label,
                    classement,
                    selectedPartnerRankingLiveData.value!!.let { cell ->
                        ClassementData(cell.id, cell.label)
                    },
                    selectedRankingVS1LiveData.value!!.let { cell ->
                        ClassementData(cell.id, cell.label)
                    },
                    selectedRankingVS2LiveData.value!!.let { cell ->
                        ClassementData(cell.id, cell.label)
                    },
                    selectedCategorieAgeLiveData.value!!.let { cell ->
                        cell.id.toInt()
                    },
                    null,
                    dateMatch!!,
                    isFriendly,
                    codeVictoire,
                    isPlayerWinnerLiveData.value!!,
                    selectedConditionJeuLiveData.value!!.id,
                    selectedFormatMatchLiveData.value!!.let { cell ->
                        cell.id
                    },
                )
                games.add(doubleMatch)
            } else {
                // single
                val simpleMatch = AddMatchSimulationActivityContract.AddedSimpleMatch(
                    i,
                    resultVictoryLiveData.value!!,
                    selectedRankingVSLiveData.value!!.let { cell ->
                        ClassementData(cell.id, cell.label)
                    },
                    classement,
                    false,
                    selectedCategorieAgeLiveData.value!!.let { cell ->
                        cell.id.toInt()
                    },
                    null,
                    null,
                    dateMatch!!,
                    selectedFormatMatchLiveData.value!!.id,
                    false,
                    null,
                    isFriendly,
                    codeFormat,
                    "R",
                    null,
                    codeVictoire,
                    selectedConditionJeuLiveData.value!!.id,
                    "TS",
                    sex,
                    null,
                    typeCompetitionLiveData.value!!.label,
                    typeCode,
                    isPlayerWinnerLiveData.value!!,
                )

                // A single match carries the opponent's ranking, the format code from
                // buildMatchTypeCode, the sex letter and the competition type code from
                // toTypeCode.
                games.add(simpleMatch)
            }
        }

        // The whole list is sent in one event, for the activity to return as its result.
        gotoLiveData.value = AddMatchSimulationActivityContract.Goto.ReturnResult(games)
    }

    fun setPlayerWinner(isPlayerWinner: Boolean) {
        isPlayerWinnerLiveData.value = isPlayerWinner
    }

    fun setDateMatch(dateMatch: String) {
        // "Z" is appended to the string as given, so the caller must pass a date-time without a
        // zone suffix.
        this.dateMatch = "${dateMatch}Z"
        Timber.i("[acme] ${this.dateMatch}")
    }

    private fun updateValidity() {
        // A null match type counts as a single through orFalse, so only the single opponent
        // ranking is checked then.
        val areRankingsSelected = if (matchTypeLiveData.value.orFalse()) {
            selectedPartnerRankingLiveData.value != null &&
                selectedRankingVS1LiveData.value != null &&
                selectedRankingVS2LiveData.value != null
        } else {
            selectedRankingVSLiveData.value != null
        }

        // Every selection must be present. The match type and result victory are non-null from
        // init onward, so in practice the pickers and the date decide the outcome.
        val canValidate =
            resultVictoryLiveData.value != null &&
                selectedCategorieAgeLiveData.value != null &&
                selectedFormatMatchLiveData.value != null &&
                matchTypeLiveData.value != null &&
                selectedConditionJeuLiveData.value != null &&
                typeCompetitionLiveData.value != null &&
                dateMatch != null &&
                areRankingsSelected

        // Only recomputed from the selection callbacks, setMatchType and setResultVictory; the
        // other setters leave it unchanged.
        canValidateLiveData.value = canValidate

        Timber.i("[acme]resultVictoryLiveData.value ${resultVictoryLiveData.value}")
        Timber.i("[acme]selectedCategorieAgeLiveData.value ${selectedCategorieAgeLiveData.value}")
        Timber.i("[acme]selectedFormatMatchLiveData.value ${selectedFormatMatchLiveData.value}")
        Timber.i("[acme]matchTypeLiveData.value ${matchTypeLiveData.value}")
        Timber.i("[acme]selectedConditionJeuLiveData.value ${selectedConditionJeuLiveData.value}")
        Timber.i("[acme]selectedRankingVSLiveData.value ${selectedRankingVSLiveData.value}")
        Timber.i("[acme]selectedRankingVS1LiveData.value  ${selectedRankingVS1LiveData.value}")
        Timber.i("[acme]selectedRankingVS2LiveData.value  ${selectedRankingVS2LiveData.value}")
        Timber.i("[acme]selectedPartnerRankingLiveData.value ${selectedPartnerRankingLiveData.value}")
        Timber.i("[acme]areRankingsSelected $areRankingsSelected")
        Timber.i("[acme]dateMatch $dateMatch")
    }

    /**
     * classementJoueur is matched against echelon labels, not ids, to find the player's own
     * ranking.
     */
    fun setSimulationParams(
        params: GetUserRankingSimulationUseCase.SimulationV2.AddMatchParams,
        categorieAgeId: String?,
        classementJoueur: String
    ) {
        Timber.i("jdoe $params")

        this.selectedCategorieAgeId = categorieAgeId

        // Age categories with a null or empty label are dropped. Ids become strings, so
        // comparisons against categorieAgeId are string comparisons.
        categorieAgeChoices = params.categoriesAge.filter { !(it.libelle.isNullOrEmpty()) }.map {
            MultiChoiceCell(it.id.toString(), it.libelle ?: "???", false)
        }.toMutableList()

        // Preselects the remembered category when one matches; otherwise the age category starts
        // unselected.
        categorieAgeChoices.find { it.id == categorieAgeId }?.let { it.selected = true }
        selectedCategorieAgeLiveData.value = categorieAgeChoices.find { it.selected }

        // Formats need both a non-empty id and a non-empty label; any other format is dropped.
        formatMatchChoices = params.formatsMatchs.filter { formatMatch ->
            formatMatch.id.isEmpty().not() && formatMatch.libelle.isEmpty().not()
        }.map { formatMatch ->
            MultiChoiceCell(formatMatch.id, formatMatch.libelle, false)
        }.toMutableList()

        // Set echelon Choices
        echelonChoices = params.echelons.filter { echelon ->
            echelon.libelle.isEmpty().not()
        }.map { echelon ->
            MultiChoiceCell(echelon.id.toString(), echelon.libelle.toString(), false)
        }.toMutableList()
        // Each picker gets its own list of its own cell objects, so a selected flag set through
        // one list stays in that list.
        partnerRankingChoices = echelonChoices.map { MultiChoiceCell(it.id, it.label, false) }.toMutableList()
        rankingVS1Choices = echelonChoices.map { MultiChoiceCell(it.id, it.label, false) }.toMutableList()
        rankingVS2Choices = echelonChoices.map { MultiChoiceCell(it.id, it.label, false) }.toMutableList()
        rankingVSChoices = echelonChoices.map { MultiChoiceCell(it.id, it.label, false) }.toMutableList()

        conditionJeuChoices = params.conditionsJeu.filter { conditon ->
            conditon.libelle.isEmpty().not()
        }.map { condition ->
            MultiChoiceCell(condition.id, condition.libelle, false)
        }.toMutableList()

        // The badges start unselected, and selectedBadgeCell is not changed here.
        conditionJeuBadgesLiveData.value = params.conditionsJeu.map { condition ->
            SimpleBadgeAdapter.Cell(condition.id, condition.libelle, false)
        }.toMutableList()

        // Set Type Competition Choices
        typeCompetitionChoices = listOf(
            context.getString(R.string.add_match_simulation_text),
            context.getString(R.string.add_match_simulation_text_2),
            context.getString(R.string.add_match_simulation_text_3),
            context.getString(R.string.add_match_simulation_is_friendly)
        ).mapIndexed { index, value ->
            MultiChoiceCell(index.toString(), value, false)
        }.toMutableList()

        // The four competition types come from string resources with ids "0" to "3", and the first
        // one is preselected.
        typeCompetitionChoices.first().selected = true
        typeCompetitionLiveData.value = typeCompetitionChoices.first()

        // Takes the first echelon whose label equals classementJoueur. With no match,
        // selectedClassement becomes null and submit does nothing.
        val fd: ClassementData? = echelonChoices.firstOrNull { echelon -> echelon.label == classementJoueur }?.let { it1 ->
            ClassementData(
                it1.id,
                it1.label
            )
        }

        selectedClassement = fd
    }

    /**
     * Matching is by localized label. The first type and the friendly type give "T", the second
     * gives "E", and anything else, including the third type or null, gives "C".
     */
    fun toTypeCode(competition: String?): String {
        return when (competition) {
            context.getString(R.string.add_match_simulation_text), context.getString(R.string.add_match_simulation_is_friendly) -> "T"

            context.getString(R.string.add_match_simulation_text_2) -> "E"

            else -> {
                "C"
            }
        }
    }

    /**
     * Builds the result code: V or D, then E, S or I depending on how both ranking ids compare.
     */
    private fun resultCode(isVictory: Boolean, idClassement: Int, idClassementVs: Int): String {
        // Compares the integer ranking ids. For example, a victory with ids 5 and 7 gives "VS", a
        // defeat with ids 7 and 5 gives "DI", and equal ids give a final "E".
        return (if (isVictory) "V" else "D") + if (idClassement == idClassementVs) {
            "E"
        } else if (idClassement < idClassementVs) {
            "S"
        } else {
            "I"
        }
    }
}
