/*
 * Returns the RelativeLayout kept in its public, non-final field as the ViewBinding root.
 */
package com.beldalix.tenup.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityUserPaymentsBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
