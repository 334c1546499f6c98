/*
 * Returns the dropdown match format item's root, a CheckedTextView, from getRoot. Nothing else is
 * bound.
 */
package com.beldalix.tenup.coreui.databinding;

import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemDropdownMatchFormatBinding implements ViewBinding {
  public CheckedTextView rootView;

  @Override
  public CheckedTextView getRoot() {
    return rootView;
  }
}
