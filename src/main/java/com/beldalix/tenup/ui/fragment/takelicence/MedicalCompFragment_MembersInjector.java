/*
 * Gives a MedicalCompFragment its presenter from presenterProvider; injectPresenter performs the
 * single field write and accepts any presenter directly.
 */
package com.beldalix.tenup.ui.fragment.takelicence;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicalCompFragment_MembersInjector implements MembersInjector<MedicalCompFragment> {
  public Provider<MedicalCompFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(MedicalCompFragment instance) {
    // Reads the provider afresh on each injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MedicalCompFragment instance,
      MedicalCompFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
