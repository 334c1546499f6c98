/*
 * Serves pages from two lists matched by index, fragments and their titles, handing back the same
 * fragment instances it was given.
 */
package com.beldalix.tenup.coreui.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CustomViewPagerAdapter(pageFragments: List<Fragment>, pageTitles: List<CharSequence>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager){
    private val fragments = pageFragments
    private val titles = pageTitles

    override fun getCount(): Int {
        // Any size mismatch, such as two fragments with three titles, throws NoFragmentException
        // each time the pager asks for the count.
        if (fragments.size != titles.size){
            throw NoFragmentException()
        }
        return fragments.size
    }

    override fun getPageTitle(position: Int) = titles[position]

    override fun getItem(position: Int) = fragments[position]

    class NoFragmentException : Exception("Don't forget to add either the fragment and his title to CustomViewPagerAdapter")
}
