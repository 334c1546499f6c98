/*
 * Returns a LinearLayout root through getRoot, read from a public, reassignable field that is null
 * until assigned.
 */
package com.beldalix.tenup.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityRankingSimulationBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
