/*
 * Holds a ConstraintLayout root in a public non-final field and returns exactly that field from
 * getRoot, null until assigned.
 */
package com.beldalix.tenup.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMultiFamilyPickerBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
