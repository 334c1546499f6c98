/*
 * Exposes a TextView as the ViewBinding root, kept in a public non-final field and returned as-is
 * by getRoot.
 */
package com.beldalix.tenup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerItemNavyBlueBinding implements ViewBinding {
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
