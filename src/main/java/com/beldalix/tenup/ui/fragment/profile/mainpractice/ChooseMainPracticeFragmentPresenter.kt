/*
 * Loads practice info through the use case, then stores the requested position, level and
 * selection flags. It collects the codes of enabled practices and all proficiency codes and
 * labels, and pushes practice labels and the position to the view. Position and level are 1-based
 * indices into those lists, so getPracticeName and getLevelId work only after a load has
 * succeeded. Until then the lists are empty and isAllowed returns false. detachView ends the
 * pending load and drops the view.
 */
package com.beldalix.tenup.ui.fragment.profile.mainpractice

import com.beldalix.addTo
import com.beldalix.domain.repository.FiltersRepository.PracticeEnum
import com.beldalix.domain.usecase.competition.SearchCompetitionsUseCase
import com.beldalix.domain.usecase.profile.GetPracticeInfoUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ChooseMainPracticeFragmentPresenter @Inject constructor(
    private var view: ChooseMainPracticeFragmentContract.View?,
    private val getPracticeInfoUseCase: GetPracticeInfoUseCase
) : ChooseMainPracticeFragmentContract.Presenter {

    /**
     * 1-based index into practiceNames; 0 makes getPracticeName fail.
     */
    private var position: Int = 0
    /**
     * 0 means no level; getLevelId then returns null.
     */
    private var level = 0
    private var isSelected = false
    private var isInitialSelected = false
    /**
     * Set only from loaded info, so isAllowed is false before then.
     */
    private var isRanked = false
    private val disposables = CompositeDisposable()

    /**
     * Codes of enabled practices in the fixed order tennis, padel, beach, pickle; e.g. with padel
     * disabled, position 2 maps to the beach code.
     */
    private val practiceNames = mutableListOf<String>()
    private val levelNames = mutableListOf<String>()
    private val levelIds = mutableListOf<String>()

    override fun setPositionAndLevel(position: Int, level: Int) {
        this.position = position
        this.level = level
    }

    override fun isAllowed(): Boolean = isRanked

    override fun canContinue(): Boolean {
        return true
    }

    override fun getPracticeName(): String {
        // Throws if position is 0, past the enabled count, or no load has finished.
        return practiceNames[position - 1]
    }

    override fun resetPosition() {
        position = 2
    }

    /**
     * The passed values take effect only in onPracticeInfo, so setters called before the result
     * arrives are overwritten by them.
     */
    override fun loadPracticeInfo(position: Int, level: Int, isSelected: Boolean, initialIsSelected: Boolean) {
        // The initial flag is taken from initialIsSelected once the result arrives.
        getPracticeInfoUseCase.execute()
            .subscribe(
                { onPracticeInfo(position, level, isSelected, initialIsSelected, it) },
                this::onPracticeInfoError
            ).addTo(disposables)
    }

    override fun isSelected(): Boolean = isSelected

    override fun isInitialSelected(): Boolean = isInitialSelected

    override fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    private fun onPracticeInfo(
        position: Int,
        level: Int,
        selected: Boolean,
        initialSelected: Boolean,
        practiceInfo: GetPracticeInfoUseCase.PracticeInfo
    ) {
        this.position = position
        this.level = level
        this.isRanked = practiceInfo.isRanked
        this.isSelected = selected
        this.isInitialSelected = initialSelected


        // Each lookup maps a code to its enum name and compares it upper-cased; first throws if no
        // type maps to that name.
        val tennisEnabled = practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.TENNIS.name }.validity
        val padelEnabled = practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PADEL.name }.validity
        val beachEnabled = practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.BEACH.name }.validity
        val pickleEnabled = practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PICKLE.name }.validity

        if (tennisEnabled) {
            practiceNames.add(
                practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.TENNIS.name }.code
            )
        }

        if (padelEnabled) {
            practiceNames.add(
                practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PADEL.name }.code
            )
        }

        if (beachEnabled) {
            practiceNames.add(
                practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.BEACH.name }.code
            )
        }

        if (pickleEnabled) {
            practiceNames.add(
                practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PICKLE.name }.code
            )
        }

        // Disabled practices get an empty label; the position is passed again as hideCode.
        view?.showPracticeNames(
            if (tennisEnabled) practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.TENNIS.name }.label else "",
            if (padelEnabled) practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PADEL.name }.label else "",
            if (beachEnabled) practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.BEACH.name }.label else "",
            if (pickleEnabled) practiceInfo.typesPratique.typesPratiques.first { SearchCompetitionsUseCase.toPracticeEnumName(it.code).uppercase() == PracticeEnum.PICKLE.name }.label else "",
            this.position
        )
        view?.showPosition(this.position)

        // Both lists grow in step, so index i pairs a code with its label.
        practiceInfo.proficiencies.proficiencies.forEach{
            levelIds.add(it.code)
            levelNames.add(it.label)
        }

    }

    private fun onPracticeInfoError(error: Throwable) {
        // Errors are only logged; state and view stay as they were.
        Timber.e(error, "getPracticeInfoUseCase onError")
    }

    override fun getLevelName(): List<String> {
        return levelNames
    }

    override fun getLevel(): Int {
        return level
    }

    override fun getLevelId(): String? {
        return if (level > 0) {
            // E.g. level 3 returns levelIds[2]; a level past the loaded list throws.
            levelIds[level-1]
        } else null
    }

    override fun getPosition(): Int {
        return position
    }

    override fun detachView() {
        // Disposing cancels a pending load, and a disposed CompositeDisposable also disposes any
        // later subscription, so loads after this do nothing.
        disposables.dispose()
        view = null
    }

}
