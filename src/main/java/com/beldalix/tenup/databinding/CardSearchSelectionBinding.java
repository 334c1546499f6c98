/*
 * Returns the CardView kept in its public field from getRoot.
 */
package com.beldalix.tenup.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardSearchSelectionBinding implements ViewBinding {
  public CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
