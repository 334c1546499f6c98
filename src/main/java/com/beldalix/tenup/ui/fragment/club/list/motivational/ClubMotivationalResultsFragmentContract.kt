/*
 * Pairs the motivational results screen's view with its presenter. The view shows loading, errors
 * and a titled list of offer cells, and opens a club. The presenter loads results, detaches,
 * forwards club taps and takes the reference city.
 */
package com.beldalix.tenup.ui.fragment.club.list.motivational

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.beldalix.tenup.adapter.MotivationalSearchResultAdapter
import com.beldalix.tenup.ui.fragment.club.list.search.ClubSearchResultsFragmentContract.City

interface ClubMotivationalResultsFragmentContract {
  interface View {
    fun showLoading(show: Boolean)
    fun showError(message: String?)
    fun showClubs(
      messageTitle: String,
      cells: List<MotivationalSearchResultAdapter.Cell>
    )

    fun openClub(metaOffreId: String, codeClub: String)
  }
  interface Presenter {
    fun loadResults(fragmentActivity: FragmentActivity?, fragment: Fragment?)
    fun detach()
    fun onClubItemClick(metaOffreId: String, codeClub: String)
    fun setCity(city: City?)
  }
}
