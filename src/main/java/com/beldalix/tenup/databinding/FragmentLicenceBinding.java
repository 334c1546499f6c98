/*
 * Binds a ConstraintLayout root: getRoot returns the public, non-final rootView field as is, null
 * until something assigns it.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentLicenceBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
