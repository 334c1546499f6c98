/*
 * Serves a CoordinatorLayout as the ViewBinding root, read from a public non-final field that
 * holds null until something writes it.
 */
package com.beldalix.tenup.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPlayerProfileBinding implements ViewBinding {
    public CoordinatorLayout rootView;

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
