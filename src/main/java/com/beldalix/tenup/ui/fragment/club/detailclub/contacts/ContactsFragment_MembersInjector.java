/*
 * Sets the presenter field of a ContactsFragment from presenterProvider, typed as the contract's
 * Presenter interface.
 */
package com.beldalix.tenup.ui.fragment.club.detailclub.contacts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  public Provider<ContactsFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ContactsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the given presenter directly, so a caller that already holds one can use it without a
   * provider.
   */
  public static void injectPresenter(ContactsFragment instance,
      ContactsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
