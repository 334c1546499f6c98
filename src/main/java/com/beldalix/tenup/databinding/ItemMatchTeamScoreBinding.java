/*
 * Supplies a RelativeLayout root to ViewBinding; getRoot returns null until rootView is assigned.
 */
package com.beldalix.tenup.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemMatchTeamScoreBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
