/*
 * Injects the presenter field of an OrganisationFragment. injectMembers pulls one presenter from
 * presenterProvider and passes it to injectPresenter, a static method that only performs the
 * assignment.
 */
package com.beldalix.tenup.ui.fragment.organisation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrganisationFragment_MembersInjector implements MembersInjector<OrganisationFragment> {
  public Provider<OrganisationFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(OrganisationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OrganisationFragment instance,
      OrganisationFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
