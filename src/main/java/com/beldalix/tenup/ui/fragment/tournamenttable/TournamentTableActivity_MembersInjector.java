/*
 * Supplies a TournamentTableActivity with its ViewModelProvider.Factory, the only member this
 * injector sets.
 */
package com.beldalix.tenup.ui.fragment.tournamenttable;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TournamentTableActivity_MembersInjector
    implements MembersInjector<TournamentTableActivity> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  @Override
  public void injectMembers(TournamentTableActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so the factory can be assigned without an injector instance; it writes the field and
   * does nothing else.
   */
  public static void injectViewModelFactory(TournamentTableActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
