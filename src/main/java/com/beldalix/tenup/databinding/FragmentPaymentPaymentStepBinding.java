/*
 * Binds a ScrollView root: getRoot returns the public rootView field unchanged, so it is null
 * until assigned.
 */
package com.beldalix.tenup.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPaymentPaymentStepBinding implements ViewBinding {
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
