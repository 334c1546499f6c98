/*
 * Returns the CardView held in its public field as the binding root.
 */
package com.beldalix.tenup.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardImgTxtArrowBinding implements ViewBinding {
  public CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
