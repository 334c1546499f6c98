/*
 * Declares the two sides of the player profile screen: View operations that show profile data,
 * buttons, loading and errors, and Presenter operations driven by clicks and by updateProfile.
 * updateProfile hands the presenter a loose set of mostly nullable values, while PlayerProfile is
 * the mostly non-null record that getPlayerProfile returns.
 */
package com.beldalix.tenup.ui.activity.profile.player

import com.beldalix.domain.repository.PlayerRepository
import java.lang.ref.WeakReference

interface PlayerProfileActivityContract {

    // Display data to the screen
    interface View {

        /**
         * Every argument is nullable, so implementations must cope with a missing id, names,
         * picture, friend flag or ranking.
         */
        fun openChallengeCreateMatch(
            idCrm: String?,
            firstName: String?,
            lastName: String?,
            userPicture: String?,
            isFriend: Boolean?,
            ranking: String?
        )

        fun showBirthYear(birthYear: String?)

        fun showFreeMatchButton()

        fun disableFriendButton()

        fun setUpButtonsAndPages()

        fun enableFriendButton()

        fun setResultOk()

        fun hideChallengeButton()

        fun setContactVisible(visible: Boolean)

        fun setFriendStatusVisible(visible: Boolean)

        fun showClubOrCity(clubOrCity: String?)

        fun showToast(message: String?)

        fun showMessageDialog(message: String?)

        fun showFriendButtonLabel(label: String?)
        fun setLoadingVisible(visible: Boolean)
        fun setName(name: String?)
        fun showLoadError()
        fun setFriendButtonVisible(visible: Boolean)
        fun hideClubOrCity()
        fun showPicture(url: String?)
    }

    interface Presenter {

        fun detach()

        fun onChallengeClicked()

        /**
         * Declared non-null, so callers use the result without a null check.
         */
        fun getPlayerProfile(): PlayerProfile

        /**
         * idCrm is the only required string. Activity arrives as a WeakReference, so the presenter
         * does not keep the activity alive, and get() may return null once the activity is
         * collected.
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

        /**
         * Both ids are non-null here, but PlayerProfile keeps playerIdInvitation nullable, so
         * callers must resolve it first.
         */
        fun onFriendButtonClicked(idCrm: String, idInvitation: String)
    }

    /**
     * friendStatus is the only var, so it can change after construction while every other field
     * stays fixed. fullName, birthYear and isAgeOver18 have no matching updateProfile parameter.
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
