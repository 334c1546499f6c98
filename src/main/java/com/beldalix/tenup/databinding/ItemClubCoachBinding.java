/*
 * Holds a FrameLayout root set through the public field and returned by getRoot.
 */
package com.beldalix.tenup.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemClubCoachBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
