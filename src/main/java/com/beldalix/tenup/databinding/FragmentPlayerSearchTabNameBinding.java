/*
 * Binds a NestedScrollView root: getRoot passes back the public, reassignable rootView field, null
 * until something assigns it.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPlayerSearchTabNameBinding implements ViewBinding {
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}
