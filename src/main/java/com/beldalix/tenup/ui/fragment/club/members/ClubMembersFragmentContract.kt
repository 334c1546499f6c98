/*
 * Declares the view and presenter roles that the fragment and presenter implement, plus the
 * teacher row the presenter builds from repository teachers.
 */
package com.beldalix.tenup.ui.fragment.club.members

import com.beldalix.tenup.adapter.ClubMembersAdapter

interface ClubMembersFragmentContract {

    interface View {
        fun showLoading(loading: Boolean)
        fun showCells(cells: List<ClubMembersAdapter.Cell>)
        fun showError(errorMessage: String)
    }

    interface Presenter {
        fun detach()
        fun start(codeClub: String)
        fun onVintageToggled(fromCurrentSeason: Boolean)
    }

    /**
     * diploma carries the repository teacher's code field.
     */
    data class TeacherCell(val id: String, val name: String, val firstName: String, val diploma: String)
}
