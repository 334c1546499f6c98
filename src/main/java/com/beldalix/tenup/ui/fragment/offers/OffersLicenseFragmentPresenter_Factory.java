/*
 * Builds an OffersLicenseFragmentPresenter from five providers, one for each constructor argument:
 * the view, an Android Context, the offers-licence use case, the tracking plan and the user use
 * case.
 */
package com.beldalix.tenup.ui.fragment.offers;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.offers.GetOffersLicenseUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OffersLicenseFragmentPresenter_Factory implements Factory<OffersLicenseFragmentPresenter> {
  public Provider<OffersLicenseFragmentContract.View> viewProvider;

  public Provider<Context> contextProvider;

  public Provider<GetOffersLicenseUseCase> getOffersLicenseUseCaseProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  @Override
  public OffersLicenseFragmentPresenter get() {
    // Each provider is resolved in argument order on every call. Every provider field must be set
    // before get runs, because a null one throws NullPointerException here.
    return new OffersLicenseFragmentPresenter(viewProvider.get(), contextProvider.get(), getOffersLicenseUseCaseProvider.get(), trackingPlanProvider.get(), getUserUseCaseProvider.get());
  }
}
