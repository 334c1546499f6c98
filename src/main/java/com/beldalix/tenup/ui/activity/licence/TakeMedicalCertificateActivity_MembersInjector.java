/*
 * Injects a TakeMedicalCertificateActivity with a DispatchingAndroidInjector and a presenter;
 * unlike the licence activities, it receives no tracking plan. injectMembers resolves the injector
 * first and then the presenter, writing each field directly.
 */
package com.beldalix.tenup.ui.activity.licence;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TakeMedicalCertificateActivity_MembersInjector implements MembersInjector<TakeMedicalCertificateActivity> {
  public Provider<DispatchingAndroidInjector> dispatchingAndroidInjectorProvider;

  public Provider<TakeMedicalLicenseContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TakeMedicalCertificateActivity instance) {
    // If a provider is unassigned, the failure happens here before the presenter is set, which
    // leaves the activity partly injected.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Same effect as injectFragmentInjector, since both assign fragmentInjector.
   */
  public static void injectDispatchingAndroidInjector(TakeMedicalCertificateActivity instance,
      DispatchingAndroidInjector dispatchingAndroidInjector) {
    instance.fragmentInjector = dispatchingAndroidInjector;
  }

  public static void injectPresenter(TakeMedicalCertificateActivity instance,
      TakeMedicalLicenseContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFragmentInjector(TakeMedicalCertificateActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
