/*
 * Stateless Dagger factory that builds a TournoiRegistrationWorkflowImpl, which takes no
 * dependencies.
 */
package com.beldalix.data.workflow;

import dagger.internal.Factory;

public final class TournoiRegistrationWorkflowImpl_Factory implements Factory<TournoiRegistrationWorkflowImpl> {
  public static final TournoiRegistrationWorkflowImpl_Factory INSTANCE = new TournoiRegistrationWorkflowImpl_Factory();

  @Override
  public TournoiRegistrationWorkflowImpl get() {
    // Returns a fresh workflow on each call even though the factory is shared.
    return new TournoiRegistrationWorkflowImpl();
  }

  public static TournoiRegistrationWorkflowImpl_Factory create() {
    return INSTANCE;
  }
}
