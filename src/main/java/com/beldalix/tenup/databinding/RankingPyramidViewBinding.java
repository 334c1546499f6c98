/*
 * Wraps an arbitrary View as a ViewBinding root; getRoot returns whatever the public rootView
 * field holds.
 */
package com.beldalix.tenup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RankingPyramidViewBinding implements ViewBinding {
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
