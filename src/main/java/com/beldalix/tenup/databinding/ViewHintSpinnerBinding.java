/*
 * Exposes any View as the binding root; getRoot just returns the caller-assigned public rootView
 * field.
 */
package com.beldalix.tenup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHintSpinnerBinding implements ViewBinding {
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
