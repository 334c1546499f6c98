/*
 * Holds the added matches screen's root LinearLayout and returns it from getRoot.
 */
package com.beldalix.tenup.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityAddedMatchsBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
