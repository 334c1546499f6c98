/*
 * Feeds a pager with a fixed list of fragments and tab titles, matched by index.
 */
package com.beldalix.tenup.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ClubDetailsAdapter(
        private val pageFragments: List<Fragment>,
        private val pageTitles: List<String>,
        fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager) {

    /**
     * Both lists must have the same length. Otherwise getCount throws NoFragmentException instead
     * of showing a page with no title.
     */
    override fun getCount()= when(pageFragments.size == pageTitles.size) {
        true -> pageFragments.size
        false -> throw NoFragmentException()
    }

    override fun getPageTitle(position: Int) = pageTitles[position]

    override fun getItem(position: Int) = pageFragments[position]

    class NoFragmentException : Exception("Don't forget to add either the fragment and his title to ClubDetailsAdapter")
}
