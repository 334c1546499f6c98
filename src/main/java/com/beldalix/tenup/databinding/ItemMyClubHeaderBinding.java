/*
 * Wraps a TextView as the ViewBinding root; rootView is public and null until assigned.
 */
package com.beldalix.tenup.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemMyClubHeaderBinding implements ViewBinding {
  public TextView rootView;

  @Override
  public TextView getRoot() {
    return rootView;
  }
}
