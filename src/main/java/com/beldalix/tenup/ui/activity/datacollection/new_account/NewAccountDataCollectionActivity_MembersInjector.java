/*
 * Gives a NewAccountDataCollectionActivity its ViewModelFactory. injectMembers fetches one factory
 * from the provider and stores it through the static setter.
 */
package com.beldalix.tenup.ui.activity.datacollection.new_account;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewAccountDataCollectionActivity_MembersInjector implements MembersInjector<NewAccountDataCollectionActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(NewAccountDataCollectionActivity instance) {
    // The provider field must be assigned before this call, since it is dereferenced without a
    // null check.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(NewAccountDataCollectionActivity instance,
      ViewModelFactory viewModelFactory) {
    // The direct write needs the activity's field to stay visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
