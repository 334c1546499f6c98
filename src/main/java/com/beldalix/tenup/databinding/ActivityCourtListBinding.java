/*
 * Wraps a LinearLayout root field that getRoot returns, null until a caller assigns it.
 */
package com.beldalix.tenup.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityCourtListBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
