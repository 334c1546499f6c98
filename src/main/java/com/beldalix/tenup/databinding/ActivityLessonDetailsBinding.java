/*
 * Holds the binding root as a public, mutable CoordinatorLayout field; getRoot returns it, or null
 * if it was never assigned.
 */
package com.beldalix.tenup.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLessonDetailsBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
