/*
 * Exposes a plain View as a ViewBinding root, null until rootView is set.
 */
package com.beldalix.tenup.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemMyClubSeparatorBinding implements ViewBinding {
  public View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
