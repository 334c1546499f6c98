/*
 * Builds an OfferListFragmentPresenter from the offer list view and a Context. It also takes use
 * cases for all club offers, the user's club without location, club members, connection state and
 * the user. Every get call reads all seven providers and returns a new presenter.
 */
package com.beldalix.tenup.ui.fragment.club.offers;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.club.GetAllClubOffersUseCase;
import com.beldalix.domain.usecase.club.GetClubMembersUseCase;
import com.beldalix.domain.usecase.myclub.MyClubWithoutLocationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferListFragmentPresenter_Factory implements Factory<OfferListFragmentPresenter> {
  public Provider<OfferListFragmentContract.View> viewProvider;

  public Provider<GetAllClubOffersUseCase> allClubOffersUseCaseProvider;

  public Provider<MyClubWithoutLocationUseCase> myClubWithoutLocationUseCaseProvider;

  public Provider<GetClubMembersUseCase> clubMembersUseCaseProvider;

  public Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public Provider<GetUserUseCase> userUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public OfferListFragmentPresenter get() {
    // Providers are read left to right in constructor parameter order, with the Context last, as
    // in the details and members factories.
    return new OfferListFragmentPresenter(viewProvider.get(), allClubOffersUseCaseProvider.get(), myClubWithoutLocationUseCaseProvider.get(), clubMembersUseCaseProvider.get(), isUserConnectedUseCaseProvider.get(), userUseCaseProvider.get(), contextProvider.get());
  }
}
