/*
 * Gives ViewBinding a FrameLayout root; getRoot returns null until a caller assigns rootView.
 */
package com.beldalix.tenup.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemFamilyMemberBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
