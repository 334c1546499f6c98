/*
 * Exposes the CardView stored in its public field through getRoot.
 */
package com.beldalix.tenup.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CoachSpecialitiesPopUpBinding implements ViewBinding {
  public CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
