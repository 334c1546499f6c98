/*
 * Fills the viewModelFactory field of a ChooseParaTennisFragment with a value taken from
 * viewModelFactoryProvider.
 */
package com.beldalix.tenup.ui.fragment.profile.para_tennis;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseParaTennisFragment_MembersInjector implements MembersInjector<ChooseParaTennisFragment> {
  /**
   * Must be assigned before injectMembers is called, or that call throws NullPointerException.
   */
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(ChooseParaTennisFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ChooseParaTennisFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
