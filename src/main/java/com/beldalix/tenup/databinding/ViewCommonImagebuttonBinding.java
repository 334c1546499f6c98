/*
 * Implements ViewBinding with a CardView root; callers set the public rootView field and getRoot
 * returns that reference.
 */
package com.beldalix.tenup.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ViewCommonImagebuttonBinding implements ViewBinding {
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
