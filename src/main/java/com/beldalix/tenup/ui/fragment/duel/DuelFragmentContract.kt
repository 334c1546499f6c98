/*
 * Pairs the duel screen's view and presenter: loadOtherPlayer starts loading, the view gets
 * showDuels or showError back, and release is called when done.
 */
package com.beldalix.tenup.ui.fragment.duel

import com.beldalix.tenup.ui.fragment.duel.DuelFragmentPresenter.Companion.DuelInfo

interface DuelFragmentContract {

    interface View {
        fun showError(message: String?)
        fun showDuels(player: DuelInfo, otherPlayer: DuelInfo)
    }

    interface Presenter {
        fun release()
        fun loadOtherPlayer(idCrm: String?, firstname: String?, lastname: String?, avatar: String?, cityOrClub: String?)
    }
}
