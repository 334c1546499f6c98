/*
 * Holds the player profile header's root ConstraintLayout and returns it from getRoot. It is null
 * until rootView is assigned.
 */
package com.beldalix.tenup.coreui.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HeaderPlayerProfileBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
