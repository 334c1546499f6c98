/*
 * Binds a ConstraintLayout root: getRoot returns the public rootView field directly, so it is null
 * until something assigns it.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentMedicalCompBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
