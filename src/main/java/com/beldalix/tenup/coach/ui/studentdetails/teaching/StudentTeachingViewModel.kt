/*
 * Drives a student's teaching screen. It loads the student's level with its domains and
 * competences through use cases, turns them into adapter cells, and publishes cells, loading
 * state, errors and messages through LiveData. loadLevels starts the flow and builds the first
 * cell list. Header taps then either save a level (updateLevel, which goes on to loadCompetences)
 * or load another level's competences, and competence taps run updateCompetence. After loading
 * levels or competences, and after a competence update, updateProgress measures the share of
 * selected competences and may post a NextLevelUiModel. Every subscription goes into one
 * CompositeDisposable that is cleared with the ViewModel.
 */
package com.beldalix.tenup.coach.ui.studentdetails.teaching

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addToDisposables
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentDomainTeachingEntity
import com.beldalix.tenup.coach.domain.model.StudentTeachingsEntity
import com.beldalix.tenup.coach.domain.model.nextLevel
import com.beldalix.tenup.coach.domain.usecase.GetStudentCompetencesUseCase
import com.beldalix.tenup.coach.domain.usecase.GetStudentTeachingInfoUseCase
import com.beldalix.tenup.coach.domain.usecase.UpdateStudentCompetenceUseCase
import com.beldalix.tenup.coach.domain.usecase.UpdateStudentLevelUseCase
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.studentdetails.teaching.adapter.StudentTeachingAdapter.Cell
import com.beldalix.tenup.coach.ui.studentdetails.teaching.adapter.StudentTeachingAdapter.Cell.StudentLevelHeader
import com.beldalix.tenup.coach.ui.studentdetails.teaching.adapter.StudentTeachingAdapter.Cell.StudentTeachingItem
import com.beldalix.tenup.coach.ui.studentdetails.teaching.adapter.StudentTeachingAdapter.Cell.StudentTitle
import com.beldalix.tenup.coreui.getLevelColor
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.CompletableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

class StudentTeachingViewModel @Inject constructor(
    private val getStudentTeachingInfoUseCase: GetStudentTeachingInfoUseCase,
    private val getStudentCompetencesUseCase: GetStudentCompetencesUseCase,
    private val updateStudentLevelUseCase: UpdateStudentLevelUseCase,
    private val updateStudentCompetenceUseCase: UpdateStudentCompetenceUseCase,
    private val trackingPlan: TrackingPlan
) : ViewModel() {

    /**
     * Collects every subscription made by the load and update methods so onCleared can cancel them
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the current adapter list. Competence updates copy it and refreshCells empties and
     * refills it, so loadLevels must have set it before those run.
     */
    private val cells = MutableLiveData<MutableList<Cell>>()
    private val nextLevelUi = MutableLiveData<NextLevelUiModel>()
    /**
     * Shared by level loading, competence loading, competence update and level update. Each sets
     * it true on subscribe and false in doFinally, so with overlapping calls it shows whichever of
     * those events came last.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts false and is set true only by loadLevels when no current level is given.
     */
    private val levelMissing: MutableLiveData<Boolean> = MutableLiveData(false)
    private val error: MutableLiveData<Throwable> = MutableLiveData()
    /**
     * Holds a string resource id for a message, posted when a competence update or a level update
     * fails.
     */
    val messageRes: MutableLiveData<Int> = MutableLiveData()

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loading

    fun getErrorLiveData(): MutableLiveData<Throwable> = error

    fun getNextLevelLiveData(): MutableLiveData<NextLevelUiModel> = nextLevelUi

    fun getLevelMissingLiveData(): MutableLiveData<Boolean> = levelMissing

    fun getCellsLiveData(): MutableLiveData<MutableList<Cell>> = cells


    fun loadLevels(
        idPerson: Int,
        idCrm: String,
        currentLevel: LevelEntity?
    ) {
        // With no current level nothing is requested and only levelMissing is raised. Otherwise
        // teachings are fetched by level code, and doFinally hides loading after either success or
        // error.
        when (currentLevel) {
            null -> levelMissing.value = true
            else -> getStudentTeachingInfoUseCase.execute(
                GetStudentTeachingInfoUseCase.Params(
                    idPerson = idPerson,
                    mainLevelCode = currentLevel.code
                )
            )
                .doOnSubscribe(::showLevelsLoading)
                .doFinally(::hideLevelsLoading)
                .subscribe(
                    { onLevelsLoaded(idPerson, idCrm, currentLevel, it) },
                    ::onLevelsError
                )
                .addToDisposables(disposables)
        }
    }

    private fun showLevelsLoading(disposable: Disposable?) {
        loading.value = true
    }

    private fun hideLevelsLoading() {
        loading.value = false
    }

    private fun onLevelsLoaded(
        idPerson: Int,
        idCrm: String,
        currentLevel: LevelEntity,
        teachings: StudentTeachingsEntity
    ) {
        // The current level is passed as both the selected and the main level, so the tracking
        // chapter is its label. Progress is then measured against the level that follows it.
        val cells = buildLevelCells(teachings, idPerson, idCrm, currentLevel, currentLevel)
        this.cells.value = cells
        updateProgress(idPerson, idCrm, currentLevel.nextLevel(), cells)
    }

    private fun onLevelsError(throwable: Throwable) {
        // Only level-loading failures reach this LiveData; competence-loading failures are just
        // logged.
        error.value = throwable
        Timber.e(throwable, "issue getting groups:")
    }

    private fun buildLevelCells(
        data: StudentTeachingsEntity,
        idPerson: Int,
        idCrm: String,
        selectedLevel: LevelEntity,
        mainLevel: LevelEntity?
    ): ArrayList<Cell> {
        // The result is one StudentLevelHeader, then for each domain a StudentTitle followed by
        // one StudentTeachingItem per competence, in data order. For example, two domains with 3
        // and 2 competences give 1 + 2 + 5 = 8 cells.
        val result: ArrayList<Cell> = arrayListOf()
        // first throws NoSuchElementException if data.levels has no entry whose level id equals
        // selectedLevel's id.
        data.levels.first { it.level.id == selectedLevel.id }.apply {
            result.add(
                StudentLevelHeader(
                    level.label,
                    R.string.E,
                    getLevelColor(level.id),
                    situation,
                    selectedLevel,
                    data.levels
                ) {
                    // A level tap in this first-built header logs the event and then saves that
                    // level through updateLevel. The chapter falls back to an empty label when
                    // mainLevel is null.
                    trackingPlan.trackEvent(
                        mapOf(
                            TrackingPlan.Event.Level2 to 13,
                            TrackingPlan.Event.Chapter to (mainLevel?.label ?: ""),
                            TrackingPlan.Event.SubChapter to it.level.label,
                            TrackingPlan.Event.Label to "Maj_niveau",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                        )
                    )
                    updateLevel(idPerson, idCrm, it.level)
                }
            )
        }

        addDomains(result, idPerson, idCrm, currentLevel = selectedLevel, data.domainTeachingList)
        return result
    }

    private fun addDomains(
        result: MutableList<Cell>,
        idPerson: Int,
        idCrm: String,
        currentLevel: LevelEntity,
        domains: List<StudentDomainTeachingEntity>
    ) {
        domains.forEach {
            result.add(StudentTitle(it.title))
            it.competenceList.forEach { competence ->
                result.add(
                    StudentTeachingItem(
                        competence.id,
                        competence.validated,
                        competence.label
                    ) { id, selected ->
                        trackingPlan.trackEvent(
                            mapOf(
                                TrackingPlan.Event.Level2 to 13,
                                TrackingPlan.Event.Chapter to currentLevel.label,
                                TrackingPlan.Event.Label to if (selected) "Ajout_Competence" else "Retrait_Competence",
                                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                            )
                        )

                        // The item supplies the competence id and its new checked state. The level
                        // this list was built for is passed along so onCompetenceUpdated can find
                        // the next level.
                        updateCompetence(
                            idPerson,
                            idCrm,
                            id,
                            selected,
                            currentLevel
                        )
                    }
                )
            }
        }
    }

    private fun updateCompetence(
        idPerson: Int,
        idCrm: String,
        competenceId: Int,
        selected: Boolean,
        mainLevel: LevelEntity
    ) {
        // The use case takes the person id as a String. Both outcomes patch only the cell with
        // this competence id, and the error handler gets the requested state so it can restore the
        // opposite.
        updateStudentCompetenceUseCase
            .execute(
                UpdateStudentCompetenceUseCase.Params(
                    idPerson = idPerson.toString(),
                    idCompetence = competenceId,
                    checked = selected
                )
            )
            .doOnSubscribe(::showCompetenceUpdating)
            .doFinally(::hideCompetenceUpdating)
            .subscribe(
                { onCompetenceUpdated(selected, idPerson, idCrm, mainLevel, competenceId) },
                { error -> onCompetenceUpdateError(selected, competenceId, error) }
            )
            .addToDisposables(disposables)
    }

    private fun showCompetenceUpdating(d: Disposable?) {
        loading.value = true
    }

    private fun hideCompetenceUpdating() {
        loading.value = false
    }

    private fun onCompetenceUpdated(
        selected: Boolean,
        idPerson: Int,
        idCrm: String,
        mainLevel: LevelEntity,
        competenceId: Int
    ) {
        // Builds a new list in which each StudentTeachingItem is replaced by its copy() result and
        // other cells are reused. The flag below is set on the item in this list, and the LiveData
        // receives a different list instance.
        val copy = cells.value?.map { cell ->
            when (cell) {
                is StudentTeachingItem -> cell.copy()
                else -> cell
            }
        }

        val item =
            copy?.filterIsInstance<StudentTeachingItem>()
                ?.find { it.id == competenceId }
        // If cells has no value or no item has this id, the flag is not changed. A null list then
        // reaches updateProgress as progress 0, so nothing is proposed.
        item?.selected = selected
        copy?.run { cells.value = toMutableList() }

        val next = mainLevel.nextLevel()
        // Only teaching items are passed on, which leaves the ratio unchanged because
        // updateProgress counts only those.
        val teachingItems = copy
            ?.filterIsInstance<StudentTeachingItem>()

        updateProgress(idPerson, idCrm, next, teachingItems)
    }

    private fun onCompetenceUpdateError(selected: Boolean, competenceId: Int, throwable: Throwable) {
        val copy = cells.value?.map { cell ->
            when (cell) {
                is StudentTeachingItem -> cell.copy()
                else -> cell
            }
        }

        val item =
            copy?.filterIsInstance<StudentTeachingItem>()
                ?.find { it.id == competenceId }
        // Puts the item back to the opposite of the requested state, the value it had before the
        // failed toggle, and republishes the list.
        item?.selected = !selected

        copy?.run { cells.value = toMutableList() }

        // The same message resource is used when a level update fails.
        messageRes.value = R.string.j
    }

    // Rebuilds the current cell list in place for the newly selected level
    private fun refreshCells(
        idPerson: Int,
        idCrm: String,
        selectedLevel: LevelEntity,
        mainLevel: LevelEntity?,
        newSkills: List<StudentDomainTeachingEntity>
    ): MutableList<Cell> {
        val list = cells.value
        // Requires cells to hold a list containing a StudentLevelHeader. A null list makes the
        // cast throw, and a list without a header makes first throw.
        val header = list?.first { it is StudentLevelHeader } as StudentLevelHeader
        // The level choices are taken from the existing header, so every rebuilt header keeps the
        // levels list from the first load.
        header.levels.first { it.level.id == selectedLevel.id }.apply {
            // The list instance held by cells is emptied and refilled, and onCompetencesLoaded
            // then sets that same instance again.
            list!!.clear()
            list.add(
                StudentLevelHeader(
                    level.label,
                    R.string.E,
                    getLevelColor(level.id),
                    situation,
                    selectedLevel,
                    header.levels
                ) {
                    trackingPlan.trackEvent(
                        mapOf(
                            TrackingPlan.Event.Level2 to 13,
                            TrackingPlan.Event.Chapter to (mainLevel?.label ?: ""),
                            TrackingPlan.Event.SubChapter to it.level.label,
                            TrackingPlan.Event.Label to "Maj_niveau",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                        )
                    )
                    // Unlike the header built on first load, a tap here only loads the tapped
                    // level's competences and does not save it as the student's level.
                    loadCompetences(idPerson, idCrm, it.level, mainLevel)
                }
            )
        }

        addDomains(list!!, idPerson, idCrm, currentLevel = selectedLevel, newSkills)
        return list
    }


    fun loadCompetences(
        idPerson: Int,
        idCrm: String,
        selectedLevel: LevelEntity,
        mainLevel: LevelEntity?
    ) {
        // Fetches domains by the selected level's code. On failure the error is only logged and
        // the cells stay as they were.
        getStudentCompetencesUseCase.execute(
            GetStudentCompetencesUseCase.Params(
                idPerson = idPerson,
                levelCode = selectedLevel.code
            )
        )
            .doOnSubscribe(::showCompetencesLoading)
            .doFinally(::hideCompetencesLoading)
            .subscribe(
                { onCompetencesLoaded(idPerson, idCrm, selectedLevel, mainLevel, it) },
                ::logCompetencesError
            )
            .addToDisposables(disposables)
    }

    private fun showCompetencesLoading(d: Disposable?) {
        loading.value = true
    }

    private fun hideCompetencesLoading() {
        loading.value = false
    }

    private fun onCompetencesLoaded(
        idPerson: Int,
        idCrm: String,
        selectedLevel: LevelEntity,
        mainLevel: LevelEntity?,
        competences: List<StudentDomainTeachingEntity>
    ) {
        val refreshedCells = refreshCells(idPerson, idCrm, selectedLevel, mainLevel, competences)
        cells.value = refreshedCells
        // Progress is measured against the level after the selected one, not after the main level.
        updateProgress(idPerson, idCrm, selectedLevel.nextLevel(), refreshedCells)
    }

    private fun logCompetencesError(throwable: Throwable) {
        Timber.e(throwable, "issue getting groups:")
    }

    // Proposes the next level once all, or at least 70 %, of the competences are selected
    private fun updateProgress(
        idPerson: Int,
        idCrm: String,
        nextLevel: LevelEntity?,
        list: List<Cell>?
    ) {
        // For example, 7 of 10 items selected gives 0.7 and a cancelable proposal, 10 of 10 gives
        // 1 and a non-cancelable one, and 6 of 10 posts nothing. With no items the ratio is 0/0 =
        // NaN, which fails both tests; a null list counts as 0.
        val progress = list?.let { items ->
            val total = items.filterIsInstance<StudentTeachingItem>().size
            val selected = items.filterIsInstance<StudentTeachingItem>().filter { it.selected }

            selected.size.toFloat().div(total)
        } ?: 0f

        when {
            progress == 1f -> {
                // The title and message differ from the 70 % case, and the message also depends on
                // whether a next level exists.
                nextLevelUi.value = NextLevelUiModel(
                    nextLevel = nextLevel,
                    cancelable = false,
                    idCrm = idCrm,
                    title = R.string.J,
                    message = if (nextLevel == null) R.string.G else R.string.I,
                    idPerson = idPerson
                )
            }
            progress >= .7f -> {
                nextLevelUi.value = NextLevelUiModel(
                    nextLevel = nextLevel,
                    cancelable = true,
                    idCrm = idCrm,
                    title = R.string.L,
                    message = if (nextLevel == null) R.string.H else R.string.K,
                    idPerson = idPerson
                )
            }
            else -> null
        }
    }


    /**
     * The use case receives the CRM id and the level's id. The source below is subscribed only
     * after that update completes.
     */
    fun updateLevel(idPerson: Int, idCrm: String, nextLevel: LevelEntity) {
        updateStudentLevelUseCase.execute(
            UpdateStudentLevelUseCase.Params(
                idPerson = idCrm,
                nextLevelCode = nextLevel.id,
            )
        )
            .doOnSubscribe(::showLevelUpdating)
            .doFinally(::hideLevelUpdating)
            // reload the competences of the new level once the update is done
            .andThen(CompletableSource { observer ->
                loadCompetences(idPerson, idCrm, nextLevel, nextLevel)
                // Completes right after starting loadCompetences, so the outer chain ends without
                // waiting for the competences; they arrive through their own subscription.
                observer.onComplete()
            })
            .subscribe(
                {
                    onLevelUpdateComplete()
                },
                ::onLevelUpdateError
            )
            .addToDisposables(disposables)
    }

    private fun showLevelUpdating(d: Disposable?) {
        loading.value = true
    }

    private fun hideLevelUpdating() {
        loading.value = false
    }

    private fun onLevelUpdateError(throwable: Throwable) {
        messageRes.value = R.string.j
        Timber.e(throwable, "issue getting groups:")
    }

    private fun onLevelUpdateComplete() {

    }

    override fun onCleared() {
        // Disposing every tracked subscription keeps callbacks from writing to the LiveData after
        // the ViewModel is gone. The base class runs afterwards.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Carries what the next-level prompt needs: the level to move to (null when there is none),
     * whether it may be dismissed, the title and message resource ids, and both student ids, which
     * match the id arguments updateLevel takes.
     */
    data class NextLevelUiModel(
        val nextLevel: LevelEntity?,
        val cancelable: Boolean,
        val idCrm: String,
        @StringRes val title: Int,
        @StringRes val message: Int,
        val idPerson: Int
    )


}
