/*
 * Exposes the pending challenge match screen's root ConstraintLayout through getRoot. Nothing else
 * is bound.
 */
package com.beldalix.tenup.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityChallengeMatchPendingBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
