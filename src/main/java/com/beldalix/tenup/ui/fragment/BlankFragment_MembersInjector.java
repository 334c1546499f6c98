/*
 * Sets the presenter field of a BlankFragment from presenterProvider, typed as the contract's
 * Presenter interface rather than a concrete class.
 */
package com.beldalix.tenup.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlankFragment_MembersInjector implements MembersInjector<BlankFragment> {
  public Provider<BlankFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(BlankFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A plain field assignment; a null presenter is stored as it is.
   */
  public static void injectPresenter(BlankFragment instance,
      BlankFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
