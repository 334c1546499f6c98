/*
 * Fills the two injected fields of a PlayerSearchTabFreeFragment. injectMembers takes a presenter
 * and a ViewModelFactory from the public provider fields, casts each one, and assigns them to the
 * fragment through the static helpers. Both providers must be set before injectMembers is called.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerSearchTabFreeFragment_MembersInjector implements MembersInjector<PlayerSearchTabFreeFragment> {
  public Provider presenterProvider;

  public Provider viewModelFactoryProvider;

  public static void injectPresenter(PlayerSearchTabFreeFragment instance,
                                     PlayerSearchTabFreeFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewModelFactory(PlayerSearchTabFreeFragment instance,
                                            ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(PlayerSearchTabFreeFragment instance) {
    // The presenter is assigned before the view model factory. If the second provider is null or
    // returns the wrong type, the presenter stays set when the exception is thrown.
    injectPresenter(instance, (PlayerSearchTabFreeFragmentContract.Presenter) presenterProvider.get());
    injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
  }
}
