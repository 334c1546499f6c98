/*
 * Implements ViewBinding with a ConstraintLayout root; getRoot returns the public, mutable
 * rootView field without any lookup.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
