/*
 * Loads practice data once through GetPracticeInfoUseCase, then builds the state that the rest of
 * the presenter reads. It stores proficiency codes and labels, builds a list of SecondaryPractice
 * entries for every practice except the core one, and marks the known practices as selected. It
 * then tells the view which cards are enabled and which labels to show. togglePractice,
 * refreshSelectionState, getSelectedPractices and getPracticeLevel all read or change that same
 * practices list, so loadPracticeInfo must have delivered its result before they are called.
 * detachView ends the subscription and drops the view, so later view updates do nothing.
 */
package com.beldalix.tenup.ui.fragment.profile.secondarypractices

import com.beldalix.addTo
import com.beldalix.domain.model.profile.SecondaryPractice
import com.beldalix.domain.repository.FiltersRepository.PracticeEnum
import com.beldalix.domain.usecase.competition.SearchCompetitionsUseCase
import com.beldalix.domain.usecase.profile.GetPracticeInfoUseCase
import com.beldalix.domain.usecase.profile.GetPracticeInfoUseCase.PracticeInfo
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class ChooseSecondaryPracticesFragmentPresenter @Inject constructor(
    private var view: ChooseSecondaryPracticesFragmentContract.View?,
    private val getPracticeInfoUseCase: GetPracticeInfoUseCase,
) : ChooseSecondaryPracticesFragmentContract.Presenter {

    /**
     * Holds the use-case subscription so detachView can cancel it; anything added after disposal
     * is disposed at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds at most one entry per id, where 1 is tennis, 2 padel, 3 beach and 4 pickle. It stays
     * empty until loading succeeds, and its entries are changed in place rather than replaced.
     */
    private val practices = ArrayList<SecondaryPractice>()
    private val selectedPracticeNames = ArrayList<String>()
    /**
     * Kept parallel to proficiencyLevels: the same index holds the label and the code of one
     * proficiency.
     */
    private val proficiencyNames = ArrayList<String>()
    /**
     * Stays false until loading succeeds, then takes isRanked.
     */
    private var available = false
    /**
     * Level n maps to index n - 1 here, so level 0 stands for no level.
     */
    private val proficiencyLevels = ArrayList<String>()

    override fun loadPracticeInfo(
        corePracticeId: Int,
        knownPractices: List<Int>?,
        knownLevels: List<Int>?,
    ) {
        // No scheduler is chosen here, so callbacks run wherever execute() delivers them; errors
        // are only logged and the view gets no update.
        getPracticeInfoUseCase
            .execute()
            .subscribe(
                { practiceInfo ->
                    onPracticeInfoLoaded(corePracticeId, knownPractices, knownLevels, practiceInfo)
                },
                ::onPracticeInfoError,
            )
            .addTo(disposables)
    }

    private fun onPracticeInfoLoaded(
        corePracticeId: Int,
        knownPractices: List<Int>?,
        knownLevels: List<Int>?,
        practiceInfo: PracticeInfo,
    ) {
        Timber.d("getPracticeInfoUseCase onSuccess $practiceInfo")

        available = practiceInfo.isRanked
        // Items are appended without clearing, so the lists only hold one set of proficiencies
        // after a single load.
        practiceInfo.proficiencies.proficiencies.forEach { proficiency ->
            proficiencyLevels.add(proficiency.code)
            proficiencyNames.add(proficiency.label)
        }
        // first throws NoSuchElementException when no practice type maps to TENNIS. The same holds
        // for the other three lookups below.
        val tennisInfo = practiceInfo.typesPratique.typesPratiques.first {
            SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.TENNIS.name
        }
        val padelInfo = practiceInfo.typesPratique.typesPratiques.first {
            SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PADEL.name
        }
        val beachInfo = practiceInfo.typesPratique.typesPratiques.first {
            SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.BEACH.name
        }
        val pickleInfo = practiceInfo.typesPratique.typesPratiques.first {
            SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PICKLE.name
        }
        // validity decides both whether a card can be enabled and whether its label is shown.
        val tennisInfoAvailable = tennisInfo.validity
        val padelInfoAvailable = padelInfo.validity
        val beachInfoAvailable = beachInfo.validity
        val pickleInfoAvailable = pickleInfo.validity
        // Collect the names of the available types of practices
        if (tennisInfoAvailable) {
            selectedPracticeNames.add(
                practiceInfo.typesPratique.typesPratiques
                    .first {
                        SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.TENNIS.name
                    }.code,
            )
        }
        if (padelInfoAvailable) {
            selectedPracticeNames.add(
                practiceInfo.typesPratique.typesPratiques
                    .first {
                        SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PADEL.name
                    }.code,
            )
        }
        if (beachInfoAvailable) {
            selectedPracticeNames.add(
                practiceInfo.typesPratique.typesPratiques
                    .first {
                        SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.BEACH.name
                    }.code,
            )
        }
        if (pickleInfoAvailable) {
            selectedPracticeNames.add(
                practiceInfo.typesPratique.typesPratiques
                    .first {
                        SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PICKLE.name
                    }.code,
            )
        }
        // Set which cards should be enabled
        view?.setCardsEnabled(
            tennis = corePracticeId != 1 && tennisInfoAvailable,
            padel = corePracticeId != 2 && padelInfoAvailable,
            beach = corePracticeId != 3 && beachInfoAvailable,
            pickle = corePracticeId != 4 && pickleInfoAvailable,
        )
        // Initialize practices list
        if (corePracticeId != 1) {
            // The core practice gets no entry. For example, corePracticeId 2 leaves entries 1, 3
            // and 4, and the padel card was disabled above. Level 0 with a null levelCode means no
            // level has been chosen yet.
            practices.add(
                SecondaryPractice(
                    practice = 1,
                    level = 0,
                    selected = false,
                    practiceCode = PracticeEnum.TENNIS.name,
                    levelCode = null,
                ),
            )
        }
        if (corePracticeId != 2) {
            practices.add(
                SecondaryPractice(
                    practice = 2,
                    level = 0,
                    selected = false,
                    practiceCode = PracticeEnum.PADEL.name,
                    levelCode = null,
                ),
            )
        }
        if (corePracticeId != 3) {
            practices.add(
                SecondaryPractice(
                    practice = 3,
                    level = 0,
                    selected = false,
                    practiceCode = PracticeEnum.BEACH.name,
                    levelCode = null,
                ),
            )
        }
        if (corePracticeId != 4) {
            practices.add(
                SecondaryPractice(
                    practice = 4,
                    level = 0,
                    selected = false,
                    practiceCode = PracticeEnum.PICKLE.name,
                    levelCode = null,
                ),
            )
        }
        // knownPractices and knownLevels pair up by index. Each known id must have an entry, so a
        // known id equal to corePracticeId makes first throw.
        knownPractices?.forEachIndexed { index, practice ->
            practices.first { it.practice == practice }.also {
                it.selected = true
                // A null knownLevels gives level 0. A knownLevels list shorter than knownPractices
                // makes get throw.
                it.level = knownLevels?.get(index) ?: 0
                // For example, level 3 reads proficiencyLevels[2], the third code received. Level
                // 0 leaves levelCode null.
                it.levelCode = if (it.level > 0) {
                    proficiencyLevels[it.level - 1]
                } else {
                    null
                }
            }
        }
        // The core practice has no entry, so it counts as not selected here.
        val tennisSelected =
            practices.firstOrNull { it.practice == 1 }?.selected ?: false
        val padelSelected =
            practices.firstOrNull { it.practice == 2 }?.selected ?: false
        val beachSelected =
            practices.firstOrNull { it.practice == 3 }?.selected ?: false
        val pickleSelected =
            practices.firstOrNull { it.practice == 4 }?.selected ?: false
        // An invalid practice gets an empty label. Info buttons appear only for practices
        // preselected from knownPractices, whatever their validity.
        view?.showPracticeInfo(
            tennisInfo = if (tennisInfoAvailable) {
                practiceInfo.typesPratique.typesPratiques
                    .first {
                        SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.TENNIS.name
                    }
                    .label
            } else {
                ""
            },
            padelInfo = if (padelInfoAvailable) {
                practiceInfo.typesPratique.typesPratiques
                    .first {
                        SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PADEL.name
                    }
                    .label
            } else {
                ""
            },
            beachInfo = if (beachInfoAvailable) {
                practiceInfo.typesPratique.typesPratiques
                    .first {
                        SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.BEACH.name
                    }
                    .label
            } else {
                ""
            },
            pickleInfo = if (pickleInfoAvailable) {
                practiceInfo.typesPratique.typesPratiques
                    .first {
                        SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PICKLE.name
                    }
                    .label
            } else {
                ""
            },
            showTennisInfoButton = tennisSelected,
            showPadelInfoButton = padelSelected,
            showBeachInfoButton = beachSelected,
            showPickleInfoButton = pickleSelected,
        )
    }

    private fun onPracticeInfoError(throwable: Throwable) {
        Timber.e(throwable, "getPracticeInfoUseCase onError")
    }

    /**
     * The order is dispose first, then drop the view. After this, every view call in the presenter
     * is a no-op through the null check.
     */
    override fun detachView() {
        disposables.dispose()
        view = null
    }

    /**
     * Flips selection and always overwrites the level, even when deselecting. It throws if
     * practiceId has no entry, which is the case for the core practice or before loading. level
     * must lie between 0 and the number of proficiencies.
     */
    override fun togglePractice(practiceId: Int, level: Int) {
        practices.first {
            it.practice == practiceId
        }.also {
            it.selected = !it.selected
            it.level = level
            it.levelCode = if (level > 0) {
                proficiencyLevels[level - 1]
            } else {
                null
            }
        }
    }

    /**
     * Returns the backing list itself, which is empty until loading succeeds.
     */
    override fun getProficiencyNames(): List<String> = proficiencyNames

    override fun isAvailable() = available

    /**
     * Pushes the current selection to the view. hasSelection is true when any one of the four
     * practices is selected.
     */
    override fun refreshSelectionState() {
        val tennisSelected =
            practices.firstOrNull { it.practice == 1 }?.selected ?: false
        val padelSelected =
            practices.firstOrNull { it.practice == 2 }?.selected ?: false
        val pickleSelected =
            practices.firstOrNull { it.practice == 4 }?.selected ?: false
        val beachSelected =
            practices.firstOrNull { it.practice == 3 }?.selected ?: false
        view?.setCardsSelectionState(
            tennis = tennisSelected, padel = padelSelected, pickle = pickleSelected,
            beach = beachSelected,
        )
        view?.setHasSelection(
            tennisSelected || padelSelected || pickleSelected || beachSelected,
        )
    }

    /**
     * Returns a new list holding the same SecondaryPractice objects, so changing them changes the
     * presenter's state.
     */
    override fun getSelectedPractices() = practices.filter { it.selected }

    /**
     * Returns 0 both for an unselected level and for an id without an entry, such as the core
     * practice.
     */
    override fun getPracticeLevel(practiceId: Int) =
        practices.firstOrNull { it.practice == practiceId }?.level ?: 0

    /**
     * The practice id is passed on as the position argument.
     */
    override fun showPractice(practiceId: Int) {
        view?.highlightPractice(practiceId)
    }
}
