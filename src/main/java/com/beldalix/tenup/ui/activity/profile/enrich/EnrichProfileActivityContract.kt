/*
 * Defines the contract of the profile enrichment screen. Each View method places one step or shows
 * status, and the Presenter methods receive each step's answer and drive navigation. loadProfile
 * starts the flow, confirmStep and onFragmentDismissed react to the next button and the header
 * title, and release ends it.
 */
package com.beldalix.tenup.ui.activity.profile.enrich

import androidx.fragment.app.Fragment
import com.beldalix.domain.model.profile.SecondaryPractice
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase

interface EnrichProfileActivityContract {

    interface View {

        fun setHeaderHidden(hidden: Boolean)
        fun showProgress(visible: Boolean)

        fun showFillingRate(fillingRate: Float, profileFillingRateLabel: String)
        fun showMainPractice(position: Int, count: Int, isReturning: Boolean, isSubmitted: Boolean?)
        fun showSearch(scope: String?, clubRestrictions: List<String>?)
        fun showFavoriteSurface(surfaces: List<String>?)
        fun showFavoriteShot(favoriteShot: String?, practice: String)
        fun showLaterality(laterality: String?, practice: String)
        fun showBackhand(backhand: String?)
        fun showSecondaryPractices(
            selectedCardId: Int,
            practices: List<Int>?,
            selectedPractices: List<Int>?
        )

        fun showGameType(favoriteGameType: String?, practice: String)

        /**
         * Defaults declared here apply to calls made through the View type. The activity's
         * override cannot redeclare them and inherits them, so callers may leave out mainPractice,
         * practice and disabled.
         */
        fun loadStepTennisPara(
            mainPractice: String? = null,
            practice: String? = null,
            ranked: Boolean,
            disabled: Boolean? = null,
            deafHardOfHearing: Boolean?,
            proficiency: Boolean?
        )

        /**
         * Callers may likewise leave out practice, sourceDetail, isReturning and isSubmitted, but
         * must always give currentLevel and isLevelOptional.
         */
        fun loadStepPadelLevel(
            currentLevel: Int,
            practice: String? = null,
            sourceDetail: String? = null,
            isLevelOptional: Boolean,
            isReturning: Boolean? = null,
            isSubmitted: Boolean? = null
        )

        fun showPeriodicity(periodicity: String?)
        fun showMessage(message: String?)
        fun close()
    }

    interface Presenter {

        fun release()
        /**
         * Receives the fragment currently in the container, which is null when no step has been
         * placed yet.
         */
        fun onFragmentDismissed(fragment: Fragment?)

        /**
         * isLevelOptional is nullable here, although the activity always passes a non-null value.
         */
        fun saveMainPractice(
            practice: String,
            mainPractice: String?,
            isReturning: Boolean,
            isSubmitted: Boolean?,
            isLevelOptional: Boolean?)
        fun savePeriodicity(periodicity: String)
        /**
         * The activity calls this only when the search step reports an enabled state, through
         * updateNextState.
         */
        fun saveSearch(scope: String, clubRestrictions: List<GetUserClubsWithVisibilityUseCase.Club>)
        fun saveFavoriteSurface(surfaces: List<String>)
        fun saveFavoriteShot(favoriteShot: String, practice: String)
        fun saveLaterality(laterality: String)
        fun saveBackhand(backhand: String)
        fun saveSecondaryPractices(practices: List<SecondaryPractice>)
        fun saveGameType(favoriteGameType: String, practice: String)

        fun savePadelLevel(practice: String?, currentLevel: Int, sourceDetail: String?, isLevelOptional: Boolean,
            isReturning: Boolean?, isSubmitted: Boolean?)
        fun savePara(practice: String, mainPractice: String?, ranked: Boolean, disabled: Boolean?,
            deafHardOfHearing: Boolean?, proficiency: Boolean?)
        fun saveSecondaryPractice(practice: String, mainPractice: String?, ranked: Boolean, disabled: Boolean?,
            deafHardOfHearing: Boolean?, proficiency: Boolean?)

        fun loadProfile()
        fun confirmStep()
    }
}
