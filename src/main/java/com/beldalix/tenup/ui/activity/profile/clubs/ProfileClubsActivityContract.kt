/*
 * Declares both sides of the club picker. The activity implements View and the presenter
 * implements Presenter, with loadClubs called first, saveSelection on the save tap and release
 * when the screen is destroyed.
 */
package com.beldalix.tenup.ui.activity.profile.clubs

import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.tenup.adapter.SimpleSwitchAndCheckBoxAdapter

interface ProfileClubsActivityContract {

    interface View {

        val selectedClubs: List<SimpleSwitchAndCheckBoxAdapter.Cell>

        fun showClubs(clubs: List<SimpleSwitchAndCheckBoxAdapter.Cell>)
        fun returnResult(clubsList: List<GetUserClubsWithVisibilityUseCase.Club>)
        fun showMessage(message: String)
        fun close()
    }

    interface Presenter {

        fun loadClubs(clubList: ArrayList<GetUserClubsWithVisibilityUseCase.Club>?)
        fun release()
        fun saveSelection()
    }
}
