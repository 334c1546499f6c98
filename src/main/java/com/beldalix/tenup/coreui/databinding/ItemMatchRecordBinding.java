/*
 * Exposes the match record item's root CardView through getRoot. Nothing else is bound.
 */
package com.beldalix.tenup.coreui.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemMatchRecordBinding implements ViewBinding {
  public CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
