package com.beldalix.tenup.certificate.ui.fragment.certificate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CertificateSwitchAdapter protected constructor(fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    lateinit var titles: List<*>

    override fun getCount(): Int {
        // Fixed at two pages, so titles must hold at least two entries before a title is
        // requested.
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Any position other than 0 reads the second title.
        return if (position == 0) titles[0] as CharSequence?
        else titles[1] as CharSequence?
    }

    override fun getItem(position: Int): Fragment {
        return Fragment()
    }


}
