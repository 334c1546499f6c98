/*
 * Builds OffersLicensePresenter objects from six provider fields: the contract view, a Context,
 * use cases for loading a license offer by id, checking the connected user and getting the user,
 * plus a TrackingPlan. get resolves all six at call time and hands them to the presenter
 * constructor in that order. It returns a new presenter each time.
 */
package com.beldalix.tenup.ui.activity.offers;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.offers.GetOfferLicenseByIdUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OffersLicensePresenter_Factory
    implements Factory<OffersLicensePresenter> {
  public Provider<OffersLicenseContract.View> viewProvider;

  public Provider<Context> contextProvider;

  public Provider<GetOfferLicenseByIdUseCase> getOfferLicenseByIdUseCaseProvider;

  public Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public OffersLicensePresenter get() {
    // All six provider fields must be assigned before get runs, since each is dereferenced here.
    return new OffersLicensePresenter(viewProvider.get(), contextProvider.get(), getOfferLicenseByIdUseCaseProvider.get(), isUserConnectedUseCaseProvider.get(), getUserUseCaseProvider.get(), trackingPlanProvider.get());
  }
}
