/*
 * Binds a LinearLayout root: getRoot returns the public rootView field as is, null until it is
 * assigned.
 */
package com.beldalix.tenup.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentToolbarBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
