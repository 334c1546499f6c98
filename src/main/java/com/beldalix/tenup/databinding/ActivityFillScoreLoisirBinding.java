/*
 * Wraps one public, mutable ConstraintLayout field as the binding root; getRoot returns it
 * unchanged, including null before assignment.
 */
package com.beldalix.tenup.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityFillScoreLoisirBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
