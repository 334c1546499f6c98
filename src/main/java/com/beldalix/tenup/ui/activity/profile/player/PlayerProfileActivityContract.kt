package com.beldalix.tenup.ui.activity.profile.player

import com.beldalix.domain.repository.PlayerRepository
import java.lang.ref.WeakReference

/**
 * Contract between the player profile screen and its presenter.
 */
interface PlayerProfileActivityContract {

    // Display data to the screen
    interface View {

        fun showProfile(
            firstName: String?,
            lastName: String?,
            fullName: String?,
            userPicture: String?,
            isAgeOver18: Boolean?,
            clubOrCity: String?
        )

        fun showPicture(url: String?)

        fun showError()

        fun showLoading()

        fun hideProgress()

        fun clearSelection()

        fun showDetailsDialog()

        fun navigateBack()

        fun setEligibleVisible(visible: Boolean)

        fun setRankedVisible(visible: Boolean)

        fun showRanking(ranking: String?)

        fun showPlayerId(playerId: String?)

        fun showClubName(clubName: String?)

        fun showBirthYear(birthYear: String?)
        fun setAgeOver18Visible(visible: Boolean)
        fun setName(name: String?)
        fun showLoadError()
        fun setFromCoachVisible(visible: Boolean)
        fun showEmptyState()
        fun showGender(gender: String?)
    }

    interface Presenter {

        fun detach()

        fun onChallengeClicked()

        fun getPlayerProfile(): PlayerProfile

        /**
         * Rebuilds the held profile from these values; activityRef is held weakly so the presenter
         * does not keep the activity alive.
         */
        fun updateProfile(
            fromCoach: Boolean,
            idCrm: String,
            firstName: String?,
            lastName: String?,
            birthDate: String?,
            userPicture: String?,
            clubOrCity: String?,
            friendStatus: PlayerRepository.FriendStatus?,
            isOnRanking: Boolean,
            idInvitation: String?,
            ranking: String?,
            playerId: String?,
            eligibleMatchLibre: Boolean,
            use_api: Boolean,
            activity: WeakReference<*>,
            levelId: Int?,
            visible: Boolean?,
            gender: String?,
            idCategorieAge: String?
        )

        fun onFriendButtonClicked(idCrm: String, idInvitation: String)
    }

    /**
     * Snapshot of the displayed player; friendStatus is the only var, so it can change without
     * rebuilding the profile.
     */
    data class PlayerProfile(
        val fromCoach: Boolean,
        val idCrm: String,
        val firstName: String,
        val lastName: String,
        val fullName: String,
        val birthYear: String,
        val isAgeOver18: Boolean,
        val userPicture: String?,
        val clubOrCity: String?,
        val ppino: String?,
        var friendStatus: PlayerRepository.FriendStatus?,
        val isRanked: Boolean,
        val playerIdInvitation: String?,
        val ranking: String?,
        val eligibleMatchLibre: Boolean,
        val levelId: Int?,
        val gender: String?,
        val categorieAgeId: String?
    )

}
