/*
 * Supplies AddedMatchViewModel objects to Dagger through one shared factory that holds no state.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addedmatchs;

import dagger.internal.Factory;

public final class AddedMatchViewModel_Factory implements Factory<AddedMatchViewModel> {
  public static final AddedMatchViewModel_Factory INSTANCE = new AddedMatchViewModel_Factory();

  @Override
  public AddedMatchViewModel get() {
    // The view model needs no dependencies, so each call simply builds a new one.
    return new AddedMatchViewModel();
  }

  public static AddedMatchViewModel_Factory create() {
    return INSTANCE;
  }
}
