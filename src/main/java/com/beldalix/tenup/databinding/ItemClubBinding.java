/*
 * Wraps a CardView in a public field and returns that reference from getRoot.
 */
package com.beldalix.tenup.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemClubBinding implements ViewBinding {
  public CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
