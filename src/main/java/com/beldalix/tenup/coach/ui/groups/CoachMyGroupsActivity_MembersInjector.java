/*
 * Injects a view-model factory and a fragment DispatchingAndroidInjector into
 * CoachMyGroupsActivity. injectMembers sets the factory field first, then the injector field.
 */
package com.beldalix.tenup.coach.ui.groups;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CoachMyGroupsActivity_MembersInjector implements MembersInjector<CoachMyGroupsActivity> {
  /**
   * Both provider fields are public and set by no constructor here, so each must be assigned
   * before injectMembers runs.
   */
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<DispatchingAndroidInjector> dispatchingAndroidInjectorProvider;

  @Override
  public void injectMembers(CoachMyGroupsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectViewModelFactory(CoachMyGroupsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // injectViewModelFactory and injectFactory both write instance.factory, so whichever runs last
    // wins. injectMembers uses only injectViewModelFactory.
    instance.factory = viewModelFactory;
  }

  public static void injectDispatchingAndroidInjector(CoachMyGroupsActivity instance,
      DispatchingAndroidInjector fragmentDispatchingInjector) {
    // injectFragmentDispatchingAndroidInjector writes this same field too, and injectMembers uses
    // only this method.
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingInjector;
  }

  public static void injectFactory(CoachMyGroupsActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectFragmentDispatchingAndroidInjector(CoachMyGroupsActivity instance, DispatchingAndroidInjector fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }
}
