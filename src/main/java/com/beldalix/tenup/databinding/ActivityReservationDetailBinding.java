/*
 * Presents a ScrollView as the ViewBinding root; getRoot simply returns whatever the public
 * rootView field holds.
 */
package com.beldalix.tenup.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityReservationDetailBinding implements ViewBinding {
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
