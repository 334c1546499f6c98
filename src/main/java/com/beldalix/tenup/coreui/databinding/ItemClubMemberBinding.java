/*
 * Exposes the club member item's root FrameLayout through getRoot. Nothing else is bound.
 */
package com.beldalix.tenup.coreui.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemClubMemberBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
