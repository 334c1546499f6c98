/*
 * Turns the incoming club list into adapter cells headed by an all-clubs toggle. On save, it
 * copies each club cell's checked state back onto the matching Club and returns the whole list.
 * saveSelection relies on loadedClubs, which only loadClubs fills. release clears the view, so any
 * later view call does nothing.
 */
package com.beldalix.tenup.ui.activity.profile.clubs

import android.content.Context
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase.Club
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SimpleSwitchAndCheckBoxAdapter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ProfileClubsActivityPresenter @Inject constructor(
    private var view: ProfileClubsActivityContract.View?,
    private val context: Context
) : ProfileClubsActivityContract.Presenter {

    private val disposables = CompositeDisposable()

    private var loadedClubs: List<Club> = emptyList()

    override fun release() {
        disposables.dispose()
        view = null
    }

    override fun loadClubs(clubList: ArrayList<Club>?) {
        // Null or empty input ends the screen at once and leaves loadedClubs empty.
        if (clubList.isNullOrEmpty()) {
            view?.showMessage(context.getString(R.string.error_unknown))
            view?.close()
            return
        }

        loadedClubs = clubList.toList()
        // Example: club A selected and club B not gives the cells AllClubs(false), Club(A, true),
        // Club(B, false).
        val allClubsSelected = loadedClubs.all { club -> club.isSelected }
        val clubs = mutableListOf<SimpleSwitchAndCheckBoxAdapter.Cell>()

        clubs.add(SimpleSwitchAndCheckBoxAdapter.Cell.AllClubs(allClubsSelected))
        loadedClubs.forEach { club ->
            clubs.add(SimpleSwitchAndCheckBoxAdapter.Cell.Club(club.code, club.name, club.isSelected))
        }

        view?.showClubs(clubs)
    }

    override fun saveSelection() {
        // Cells are matched to clubs by code, and first throws if a cell holds a code that is not
        // in loadedClubs. The Club objects passed to loadClubs are changed in place.
        view?.selectedClubs
            ?.filterIsInstance<SimpleSwitchAndCheckBoxAdapter.Cell.Club>()
            ?.forEach { cell ->
                loadedClubs.first { club -> club.code == cell.code }.let { club ->
                    club.isSelected = cell.isSelected
                }
            }
        view?.returnResult(loadedClubs)
    }
}
