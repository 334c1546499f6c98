/*
 * Binds a single TextView as the whole layout root, read back through getRoot from the public,
 * mutable rootView field.
 */
package com.beldalix.tenup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleListItemLightWithoutPaddingBinding implements ViewBinding {
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
