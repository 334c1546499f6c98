/*
 * Returns the progress bar layout's root, typed only as a plain View, from getRoot.
 */
package com.beldalix.tenup.coreui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FftProgressBarBinding implements ViewBinding {
  public View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
