/*
 * Exposes a CoordinatorLayout root through getRoot; the public field has no constructor to set it,
 * so it reads null until assigned.
 */
package com.beldalix.tenup.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMotivationalDetailsBinding implements ViewBinding {
    public CoordinatorLayout rootView;

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
