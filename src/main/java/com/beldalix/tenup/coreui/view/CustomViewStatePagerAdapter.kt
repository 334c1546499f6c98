/*
 * Pager adapter over matching fragment and title lists that lets only the visible page reach the
 * resumed state and builds a fresh fragment for each page from the listed one instead of reusing
 * it.
 */
package com.beldalix.tenup.coreui.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CustomViewStatePagerAdapter(pageFragments: List<Fragment>, pageTitles: List<CharSequence>, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
    private val fragments = pageFragments
    private val titles = pageTitles

    override fun getCount(): Int {
        // Three fragments with two titles, or any other mismatch, throws NoFragmentException.
        if (fragments.size != titles.size){
            throw NoFragmentException()
        }
        return fragments.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every page as gone makes the pager destroy and rebuild all pages on
        // notifyDataSetChanged.
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int) = titles[position]

    /**
     * A new instance of the fragment class at the given position, with a copy of its arguments.
     */
    override fun getItem(position: Int): Fragment = fragments[position].let { template ->
        template.javaClass.getDeclaredConstructor().newInstance().apply {
            // A null template bundle leaves arguments null; the fragment class needs an accessible
            // no-argument constructor, otherwise the reflective call above throws.
            arguments = template.arguments?.let { Bundle(it) }
        }
    }

    class NoFragmentException : Exception("Don't forget to add either the fragment and his title to CustomViewPagerAdapter")
}
