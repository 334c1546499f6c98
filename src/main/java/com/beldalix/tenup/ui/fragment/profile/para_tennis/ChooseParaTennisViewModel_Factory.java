/*
 * Supplies ChooseParaTennisViewModel objects through one shared factory object that holds no
 * state; get builds a new view model with no dependencies on each call.
 */
package com.beldalix.tenup.ui.fragment.profile.para_tennis;

import dagger.internal.Factory;

public final class ChooseParaTennisViewModel_Factory implements Factory<ChooseParaTennisViewModel> {
  /**
   * create always returns this object.
   */
  public static final ChooseParaTennisViewModel_Factory INSTANCE = new ChooseParaTennisViewModel_Factory();

  @Override
  public ChooseParaTennisViewModel get() {
    return new ChooseParaTennisViewModel();
  }

  public static ChooseParaTennisViewModel_Factory create() {
    return INSTANCE;
  }
}
