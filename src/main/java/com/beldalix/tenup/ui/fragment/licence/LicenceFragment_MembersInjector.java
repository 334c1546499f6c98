/*
 * Fills the presenter field of a LicenceFragment. injectMembers asks presenterProvider for one
 * presenter and hands it to the static injectPresenter, which only assigns the field and can also
 * be called directly.
 */
package com.beldalix.tenup.ui.fragment.licence;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicenceFragment_MembersInjector implements MembersInjector<LicenceFragment> {
  public Provider<LicenceFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(LicenceFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LicenceFragment instance,
      LicenceFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
