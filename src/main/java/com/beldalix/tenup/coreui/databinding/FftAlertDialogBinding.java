/*
 * Exposes the alert dialog layout's root ConstraintLayout through getRoot. It returns whatever
 * value is currently stored in rootView.
 */
package com.beldalix.tenup.coreui.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FftAlertDialogBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
