/*
 * Creates OfferLicenseParrainagePresenter instances from four provider fields. These are the
 * contract view and use cases for checking the connected user, loading the user with group and
 * posting the license parrainage. get resolves every provider at call time and passes the values
 * to the presenter constructor.
 */
package com.beldalix.tenup.ui.activity.offers;

import com.beldalix.domain.usecase.GetUserWithGroupUseCase;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.PostLicenseParrainageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferLicenseParrainagePresenter_Factory
    implements Factory<OfferLicenseParrainagePresenter> {
  public Provider<OfferLicenseParraingeContract.View> viewProvider;

  public Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public Provider<GetUserWithGroupUseCase> getUserWithGroupUseCaseProvider;

  public Provider<PostLicenseParrainageUseCase> postLicenseParrainageUseCaseProvider;

  @Override
  public OfferLicenseParrainagePresenter get() {
    // Each call builds a new presenter; all four public provider fields must be assigned before
    // get is used.
    return new OfferLicenseParrainagePresenter(viewProvider.get(), isUserConnectedUseCaseProvider.get(), getUserWithGroupUseCaseProvider.get(), postLicenseParrainageUseCaseProvider.get());
  }
}
