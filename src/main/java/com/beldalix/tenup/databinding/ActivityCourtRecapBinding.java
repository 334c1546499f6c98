/*
 * Holds a mutable root field; getRoot returns whatever was assigned, which is null until a caller
 * sets it.
 */
package com.beldalix.tenup.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityCourtRecapBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
