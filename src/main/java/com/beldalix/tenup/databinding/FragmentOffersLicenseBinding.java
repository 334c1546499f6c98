/*
 * Binds a CoordinatorLayout root: getRoot returns the public rootView field as is, null until
 * something assigns it.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentOffersLicenseBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
