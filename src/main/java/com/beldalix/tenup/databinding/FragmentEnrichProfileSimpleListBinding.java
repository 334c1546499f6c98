/*
 * Returns from getRoot the ScrollView stored in its public field, which callers set since the
 * class never does.
 */
package com.beldalix.tenup.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentEnrichProfileSimpleListBinding implements ViewBinding {
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
