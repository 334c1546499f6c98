/*
 * Binds the TournoiRegistrationWorkflow type for Dagger. An instance from implProvider is passed
 * to AppModule.provideTournoiRegistrationWorkflow, and its return value becomes the injected
 * workflow. get resolves the instance and calls proxyProvideTournoiRegistrationWorkflow. The
 * static provideTournoiRegistrationWorkflow takes the same path with an instance the caller
 * supplies.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;
import com.beldalix.data.workflow.TournoiRegistrationWorkflowImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTournoiRegistrationWorkflowFactory implements Factory<TournoiRegistrationWorkflow> {
  public final AppModule appModule;

  /**
   * Supplies the TournoiRegistrationWorkflowImpl argument. Whether each get returns a new instance
   * depends on the binding behind this provider, not on this class.
   */
  public final Provider<TournoiRegistrationWorkflowImpl> implProvider;

  public AppModule_ProvideTournoiRegistrationWorkflowFactory(AppModule appModule,
      Provider<TournoiRegistrationWorkflowImpl> implProvider) {
    this.appModule = appModule;
    this.implProvider = implProvider;
  }

  /**
   * Resolves implProvider on every call, so this class itself keeps no workflow between calls.
   */
  @Override
  public TournoiRegistrationWorkflow get() {
    return proxyProvideTournoiRegistrationWorkflow(appModule, implProvider.get());
  }

  public static AppModule_ProvideTournoiRegistrationWorkflowFactory create(AppModule appModule,
      Provider<TournoiRegistrationWorkflowImpl> implProvider) {
    return new AppModule_ProvideTournoiRegistrationWorkflowFactory(appModule, implProvider);
  }

  public static TournoiRegistrationWorkflow proxyProvideTournoiRegistrationWorkflow(
      AppModule instance, TournoiRegistrationWorkflowImpl impl) {
    // Whatever the module returns must be non-null. Otherwise a NullPointerException with this
    // message is thrown.
    return Preconditions.checkNotNull(instance.provideTournoiRegistrationWorkflow(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TournoiRegistrationWorkflow provideTournoiRegistrationWorkflow( AppModule instance, TournoiRegistrationWorkflowImpl impl) {
    return proxyProvideTournoiRegistrationWorkflow(instance, impl);
  }
}
