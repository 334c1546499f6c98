/*
 * Supplies a DataCollectionActivity with its ViewModelFactory. injectMembers takes one factory
 * from the provider and passes it to the static setter, which assigns the activity's field
 * directly.
 */
package com.beldalix.tenup.ui.activity.datacollection;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataCollectionActivity_MembersInjector implements MembersInjector<DataCollectionActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(DataCollectionActivity instance) {
    // The provider must be assigned before this runs, because it is read without a null check.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DataCollectionActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
