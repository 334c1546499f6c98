/*
 * Defines the MVP contract between the padel result activity and its presenter. The View receives
 * progress, messages, results and navigation requests. The Presenter runs searches, handles player
 * actions, and exposes the total result count that drives paging.
 */
package com.beldalix.tenup.ui.activity.playersearch.result.padel

import android.content.Context
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.tenup.navigation.IntentKey

interface PlayerSearchPadelResultActivityContract {

    interface View {

        fun showProgress(show: Boolean)

        fun showMessage(message: String)

        fun showNoResults(isError: Boolean)

        fun showPlayers(playersList: List<com.beldalix.tenup.adapter.PlayerPadelSearchResultAdapter.PlayerResCell>)

        fun openPlayerProfile(player: IntentKey.PlayerProfileKey)
    }

    interface Presenter {

        /**
         * The activity passes itself here, so the argument is the activity acting as both Context
         * and View.
         */
        fun attachView(view: Context)

        fun search(body: SearchPadelPlayerBody)

        fun onPlayerClick(playerId: String)

        /**
         * The activity sets this from its extras before the first search.
         */
        var selectedPlayers: List<String>?

        fun addPlayerToCommunity(playerId: String)

        /**
         * The activity's scroll listener compares this with the loaded item count to stop
         * requesting pages.
         */
        val totalCount: Int
    }
}
