/*
 * Returns the FrameLayout held in its public field as the root.
 */
package com.beldalix.tenup.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ClubRankingMarkerViewBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
