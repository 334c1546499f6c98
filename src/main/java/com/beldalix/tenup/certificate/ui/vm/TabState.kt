/*
 * Describes the tab layout: either no tabs, with a selector flag and fragment type, or two tabs
 * with string-resource names and per-tab enabled flags.
 */
package com.beldalix.tenup.certificate.ui.vm

import androidx.annotation.StringRes

sealed class TabState {
    data class NoTabs(
        val enableMilesimeSelector: Boolean,
        val fragmentType: FragmentType
    ) : TabState()

    data class TwoTabs(
        @StringRes val tab1Name: Int,
        @StringRes val tab2Name: Int,
        val enableMilesimeSelector: Boolean,
        val tab1Enabled: Boolean,
        val tab2Enabled: Boolean
    ) : TabState()
}
