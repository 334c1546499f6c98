/*
 * Keeps one CoordinatorLayout reference, set from outside through the public field and returned
 * unchanged by getRoot.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentClubDetailsBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
