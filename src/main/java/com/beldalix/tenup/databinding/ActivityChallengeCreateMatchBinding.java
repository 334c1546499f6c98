/*
 * Holds the challenge create match screen's root CoordinatorLayout and returns it from getRoot.
 * Nothing else is bound.
 */
package com.beldalix.tenup.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityChallengeCreateMatchBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
