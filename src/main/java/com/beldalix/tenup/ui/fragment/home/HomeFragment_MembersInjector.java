/*
 * Fills four fields of an existing HomeFragment from Providers, with one static setter per field,
 * so the fragment itself is not constructed here. injectMembers calls each setter once, with a
 * fresh get from the matching provider. The static setters can also be called on their own to set
 * a single field.
 */
package com.beldalix.tenup.ui.fragment.home;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.tenup.certificate.ui.dialog.CheckAndDisplayRefusedCertificateDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  public Provider<HomeFragmentContract.Presenter> presenterProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<CheckAndDisplayRefusedCertificateDialog> refusedCertificateDialogProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(HomeFragment instance) {
    // The tracking plan is set first and the certificate dialog last. Each setter writes a
    // distinct field, so the order only decides when each provider's get runs.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRefusedCertificateDialog(instance, refusedCertificateDialogProvider.get());
  }

  public static void injectPresenter(
      HomeFragment instance, HomeFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewModelFactory(
      HomeFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRefusedCertificateDialog(
      HomeFragment instance,
      CheckAndDisplayRefusedCertificateDialog refusedCertificateDialog) {
    instance.checkAndDisplayRefusedCertificateDialog = refusedCertificateDialog;
  }

  public static void injectTrackingPlan(
      HomeFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Writes the same checkAndDisplayRefusedCertificateDialog field as
   * injectRefusedCertificateDialog; injectMembers uses only the latter.
   */
  public static void injectCheckAndDisplayRefusedCertificateDialog(HomeFragment instance, CheckAndDisplayRefusedCertificateDialog checkAndDisplayRefusedCertificateDialog) {
    instance.checkAndDisplayRefusedCertificateDialog = checkAndDisplayRefusedCertificateDialog;
  }
}
