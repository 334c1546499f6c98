/*
 * Holds a spinner item whose root is a single TextView and returns it from getRoot.
 */
package com.beldalix.tenup.coreui.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SpinnerItemBinding implements ViewBinding {
  public TextView rootView;

  @Override
  public TextView getRoot() {
    return rootView;
  }
}
