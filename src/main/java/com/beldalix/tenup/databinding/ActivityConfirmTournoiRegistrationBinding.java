package com.beldalix.tenup.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the confirm tournoi registration screen's root ConstraintLayout and returns it from
 * getRoot. Nothing else is bound.
 */
public final class ActivityConfirmTournoiRegistrationBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
