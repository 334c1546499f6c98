/*
 * Returns the CoordinatorLayout stored in its public, reassignable field as this binding's root.
 */
package com.beldalix.tenup.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityUserPaymentDetailsBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
