/*
 * Supplies a fixed two-page pager for one tournament: page 0 is an OrganisationFragment and page 1
 * a TournoiFragment, each built with the same tournament id, which may be null.
 */
package com.beldalix.tenup.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.beldalix.tenup.ui.fragment.organisation.OrganisationFragment
import com.beldalix.tenup.ui.fragment.tournoi.TournoiFragment

class TournoiAdapter(
    private var pageTitles: List<String>,
    fragmentManager: FragmentManager,
    private var tournamentId: String?
) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        // The page count is fixed at two, whatever pageTitles holds.
        return 2
    }
    override fun getItem(position: Int): Fragment {
        return if (position == 0)
            OrganisationFragment.newInstance(tournamentId)
        else
            TournoiFragment.newInstance(tournamentId)

    }

    /**
     * pageTitles must hold at least two entries, with index 0 for the first page and index 1 for
     * every other position.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0)
        {
            pageTitles[0]
        }else{
            pageTitles[1]
        }
    }

}
