package com.beldalix.tenup.ui.fragment.community

import android.app.Activity
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.tenup.adapter.PlayerSearchResultAdapter
import java.lang.ref.WeakReference

/**
 * Contract for the fragment my community.
 *
 */
interface MyCommunityFragmentContract {

    /**
     * Callbacks the presenter uses to drive the community screen.
     */
    interface View {

        /**
         * Shows the friend list.
         *
         * @param friendsList        the friends list to show.
         */
        fun showFriends(friendsList: List<PlayerSearchResultAdapter.PlayerResultCell>)

        /**
         * Shows an error asked by the presenter.
         *
         * @param iconRes            the resource id of the error icon.
         * @param errorTitle         the title of the error message.
         * @param errorLabel         the label of the error message.
         */
        fun showError(
            iconRes: Int,
            errorTitle: String,
            errorLabel: String,
            fromChallenge: Boolean?
        )

        /**
         * Shows a loading screen or hides it.
         *
         * @param show true to display, false to hide.
         */
        fun showLoading(show: Boolean)

        /**
         * Shows the layout with its friend list or hides it
         *
         * @param show True to display, false to hidden.
         */
        fun showLayout(show: Boolean, showToggle: Boolean? = null)

        /**
         * Hides the displayed error screen.
         *
         */
        fun hideError()

    }

    /**
     * Logic behind the community screen, which the fragment calls for loading, lookups and
     * filtering.
     */
    interface Presenter {

        /**
         * This method should be called only when the associated view is to be destroyed.
         *
         */
        fun onViewDestroyed()

        /**
         * Refresh the list of friends.
         *
         */
        fun refreshFriends()

        /**
         * This method return if the player is eligible for contest.
         *
         * result Player's Information
         * return player's eligibility for contest
         */
        fun isEligible(result: PlayerProfileResult): Boolean

        /**
         * This method return Rank or level of searched Player.
         *
         * result Player's Information
         * return player's Rank/Level
         */
        fun getRankOrLevel(result: PlayerProfileResult): String?

        /**
         * This methode retrieves information about a player.
         *
         * playerId             The identifier of the player.
         * return the user of the requester id is valid, null otherwise.
         */
        fun findPlayerProfile(playerId: String): PlayerProfileResult?

        /**
         * This methode retrieves the result cell of a position.
         *
         * position             The position of the result cell in the list.
         * return the result cell for the given position or null if position is not valid.
         */
        fun getResultCell(position: Int): PlayerSearchResultAdapter.PlayerResultCell?

        /**
         * This methode loads the players.
         *
         * activityRef      The reference on the current activity.
         * fromChallenge    If the view is embedded into a challenge.
         */
        fun loadPlayers(
            activityRef: WeakReference<*>,
            fromChallenge: Boolean,
            selectedPlayers: ArrayList<String>?
        )

        /**
         * Called with the switch state each time the eligible-only filter is toggled.
         */
        fun setShowOnlyEligible(showOnlyEligible: Boolean)
    }

}
