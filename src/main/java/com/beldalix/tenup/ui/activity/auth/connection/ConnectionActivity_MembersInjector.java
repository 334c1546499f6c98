/*
 * Fills four fields of a ConnectionActivity. injectMembers asks each provider for a value and
 * passes it to a static setter that writes the matching field directly. Each setter can also be
 * called on its own with a ready value.
 */
package com.beldalix.tenup.ui.activity.auth.connection;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.tenup.certificate.ui.dialog.CheckAndDisplayRefusedCertificateDialog;
import com.beldalix.utils.DidomiUtils;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionActivity_MembersInjector implements MembersInjector<ConnectionActivity> {
  /**
   * The four providers are public and no constructor sets them, so all must be assigned before
   * injectMembers runs, or get() throws a NullPointerException.
   */
  public Provider<CheckAndDisplayRefusedCertificateDialog> certificateDialogProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<DidomiUtils> didomiUtilsProvider;

  @Override
  public void injectMembers(ConnectionActivity instance) {
    // Fields are filled in this order: certificate dialog, tracking plan, view model factory,
    // DidomiUtils, and each provider is read once per injection.
    injectCertificateDialog(instance, certificateDialogProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDidomiUtils(instance, didomiUtilsProvider.get());
  }

  public static void injectCertificateDialog(ConnectionActivity instance,
      CheckAndDisplayRefusedCertificateDialog certificateDialog) {
    // Writes the activity's checkAndDisplayRefusedCertificateDialog field.
    instance.checkAndDisplayRefusedCertificateDialog = certificateDialog;
  }

  public static void injectTrackingPlan(ConnectionActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(ConnectionActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDidomiUtils(ConnectionActivity instance, DidomiUtils didomiUtils) {
    instance.didomiUtils = didomiUtils;
  }

  /**
   * Writes the same field as injectCertificateDialog; injectMembers calls only that one, so the
   * two setters are interchangeable.
   */
  public static void injectCheckAndDisplayRefusedCertificateDialog(ConnectionActivity instance,
      CheckAndDisplayRefusedCertificateDialog certificateDialog) {
    instance.checkAndDisplayRefusedCertificateDialog = certificateDialog;
  }
}
