/*
 * Exposes a CoordinatorLayout as the ViewBinding root; getRoot returns the public rootView field,
 * which callers may reassign.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySingleDateCalendarBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
