/*
 * Defines the calls the presenter makes to update the players screen; Presenter is an empty
 * marker.
 */
package com.beldalix.tenup.ui.fragment.club.players

import com.beldalix.domain.model.clubs.Member

interface ClubPlayersListFragmentContract {

    interface Presenter

    interface View {
        fun showMembers(members: List<Member>)
        fun showErrorView(show: Boolean)
        fun showProgress(show: Boolean)
        fun showToast(s: String?)
    }
}
