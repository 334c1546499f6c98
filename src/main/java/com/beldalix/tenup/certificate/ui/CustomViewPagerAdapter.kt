/*
 * ViewPager2 adapter that builds each page by cloning a template fragment taken from
 * pageFragments. pageTitles is used only in the size check, so the two lists must stay the same
 * length.
 */
package com.beldalix.tenup.certificate.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CustomViewPagerAdapter(
        private val pageFragments: List<Fragment>,
        private  val pageTitles: List<*>,
        fragmentManager: FragmentManager,
        lifeCycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifeCycle) {

    override fun getItemCount(): Int {
        // This is checked on every call, so three fragments with two titles throw
        // NoFragmentException as soon as the pager asks for its count.
        if (pageFragments.size == pageTitles.size) {
            return pageFragments.size
        } else {
            throw NoFragmentException()
        }
    }

    /**
     * Returns a new instance of the fragment class at the given position, with a copy of its arguments.
     */
    override fun createFragment(position: Int): Fragment =
            pageFragments[position].let { template ->
                template.javaClass.getDeclaredConstructor().newInstance().apply {
                    // A null Bundle stays null; otherwise each page gets its own copy, so pages
                    // never share the template's arguments. The class needs a no-argument
                    // constructor, or getDeclaredConstructor throws.
                    arguments = template.arguments?.let { Bundle(it) }
                }
            }

    class NoFragmentException : Exception("Don't forget to add either the fragment and his title to CustomViewPagerAdapter")
}
