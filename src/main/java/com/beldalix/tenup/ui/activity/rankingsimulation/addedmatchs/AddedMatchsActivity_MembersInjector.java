/*
 * Fills the view-model factory field of an AddedMatchsActivity by taking a ViewModelFactory from a
 * provider and writing it straight into the activity.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addedmatchs;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddedMatchsActivity_MembersInjector implements MembersInjector<AddedMatchsActivity> {
  /**
   * Nothing in this class assigns this field, so it must be set before injectMembers runs.
   */
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(AddedMatchsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddedMatchsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
