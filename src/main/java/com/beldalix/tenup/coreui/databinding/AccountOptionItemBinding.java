/*
 * Holds the root ConstraintLayout of the account option item and returns it from getRoot. rootView
 * stays null until something assigns it.
 */
package com.beldalix.tenup.coreui.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AccountOptionItemBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
