/*
 * Wraps a ConstraintLayout root as a ViewBinding; getRoot returns the public field, which is null
 * until assigned.
 */
package com.beldalix.tenup.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityNotificationsBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
