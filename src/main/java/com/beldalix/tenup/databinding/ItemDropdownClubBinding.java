/*
 * Holds a CheckedTextView as its root in a public field, returned unchanged by getRoot.
 */
package com.beldalix.tenup.databinding;

import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemDropdownClubBinding implements ViewBinding {
  public CheckedTextView rootView;

  @Override
  public CheckedTextView getRoot() {
    return rootView;
  }
}
