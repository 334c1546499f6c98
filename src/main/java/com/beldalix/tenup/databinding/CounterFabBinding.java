/*
 * Holds a plain View as root in a public field; getRoot returns whatever reference it holds.
 */
package com.beldalix.tenup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CounterFabBinding implements ViewBinding {
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
