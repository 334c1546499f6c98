/*
 * Supplies a ContactPlayerActivity with its ViewModelFactory by reading one provider and writing
 * the activity's viewModelFactory field.
 */
package com.beldalix.tenup.ui.activity.contactplayer;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ContactPlayerActivity_MembersInjector implements MembersInjector<ContactPlayerActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(ContactPlayerActivity instance) {
    // Throws NullPointerException if viewModelFactoryProvider was never assigned, since the field
    // is public and no constructor sets it.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ContactPlayerActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
