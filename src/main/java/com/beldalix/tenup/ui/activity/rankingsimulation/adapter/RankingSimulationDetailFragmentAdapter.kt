/*
 * Serves a fixed, prebuilt list of fragments as ViewPager2 pages. The page count is the list size,
 * and each position returns the fragment stored at that index.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class RankingSimulationDetailFragmentAdapter(
    private val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
