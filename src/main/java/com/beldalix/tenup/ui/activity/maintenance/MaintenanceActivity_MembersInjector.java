/*
 * Sets the view model factory on a MaintenanceActivity. injectMembers reads the single provider
 * field, which is public, non-final and set by no constructor, so it must be assigned beforehand;
 * the result is then stored through the static setter.
 */
package com.beldalix.tenup.ui.activity.maintenance;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaintenanceActivity_MembersInjector implements MembersInjector<MaintenanceActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(MaintenanceActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MaintenanceActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
