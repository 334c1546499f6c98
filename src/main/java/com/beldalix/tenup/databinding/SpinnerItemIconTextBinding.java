/*
 * Implements ViewBinding over a RelativeLayout root; callers assign rootView directly and getRoot
 * returns that same reference.
 */
package com.beldalix.tenup.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerItemIconTextBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
