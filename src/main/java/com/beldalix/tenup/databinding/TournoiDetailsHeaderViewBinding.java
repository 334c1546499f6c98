/*
 * Exposes a LinearLayout as its ViewBinding root; getRoot returns the LinearLayout that callers
 * placed in the public rootView field.
 */
package com.beldalix.tenup.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TournoiDetailsHeaderViewBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
