/*
 * Returns the CardView stored in its public field as the root.
 */
package com.beldalix.tenup.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ChallengeMatchTeamItemBinding implements ViewBinding {
  public CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
