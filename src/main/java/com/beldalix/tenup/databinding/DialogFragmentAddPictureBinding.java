/*
 * Stores a LinearLayout root in a public, reassignable field and returns it from getRoot without
 * inflating or binding anything.
 */
package com.beldalix.tenup.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentAddPictureBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
