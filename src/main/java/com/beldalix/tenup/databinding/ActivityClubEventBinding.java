/*
 * Exposes the club event screen's root CoordinatorLayout through getRoot. It returns whatever
 * rootView currently holds.
 */
package com.beldalix.tenup.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityClubEventBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
