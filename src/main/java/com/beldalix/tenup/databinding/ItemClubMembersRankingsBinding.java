/*
 * Wraps a LinearLayout stored in a public field and returns it from getRoot.
 */
package com.beldalix.tenup.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemClubMembersRankingsBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
