/*
 * Exposes a ConstraintLayout as the binding root, kept in a public mutable field that getRoot
 * returns without any view lookup.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserPaymentDetailsHeaderViewBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
