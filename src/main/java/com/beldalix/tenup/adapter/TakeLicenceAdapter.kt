/*
 * Supplies two pager pages, and each getItem call returns a new MedicalCompFragment. Position 0
 * takes the first title and every other position takes the second, so pageTitles needs at least
 * two entries.
 */
package com.beldalix.tenup.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.beldalix.tenup.ui.fragment.takelicence.MedicalCompFragment

class TakeLicenceAdapter(var pageTitles: List<String>, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int =  2

    override fun getItem(position: Int): MedicalCompFragment {
        return MedicalCompFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if(position == 0) pageTitles[0] else pageTitles[1]
    }


}
