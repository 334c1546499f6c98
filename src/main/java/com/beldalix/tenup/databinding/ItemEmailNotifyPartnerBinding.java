/*
 * Exposes a LinearLayout as the ViewBinding root; rootView is public, mutable and null until set.
 */
package com.beldalix.tenup.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemEmailNotifyPartnerBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
