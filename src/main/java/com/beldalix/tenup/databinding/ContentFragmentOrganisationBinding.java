/*
 * Keeps a NestedScrollView as its only state, in a public assignable field that getRoot returns
 * without any check.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ContentFragmentOrganisationBinding implements ViewBinding {
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
