/*
 * Builds DeeplinksActivityViewModel instances from six use-case providers. The constructor and the
 * static create method only store the providers; nothing is resolved until get() is called. At
 * that point each provider is asked for a value and the results go to the view model's
 * constructor. Because get() fetches afresh on every call, whether two view models share a use
 * case depends on how each provider is scoped, not on this class.
 */
package com.beldalix.tenup.ui.activity.deeplink;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.account.GetAccountInfoUseCase;
import com.beldalix.domain.usecase.competition.GetConnectedUserPpino;
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinksActivityViewModel_Factory implements Factory<DeeplinksActivityViewModel> {
  public final Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public final Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider;

  public final Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider;

  public final Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetAccountInfoUseCase> getAccountInfoUseCaseProvider;

  /**
   * Storing the providers without calling them keeps construction cheap and lets the factory be
   * wired before any use case can be built.
   */
  public DeeplinksActivityViewModel_Factory(
      Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider,
      Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider,
      Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider,
      Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetAccountInfoUseCase> getAccountInfoUseCaseProvider) {
    this.isUserConnectedUseCaseProvider = isUserConnectedUseCaseProvider;
    this.getConnectedUserPpinoProvider = getConnectedUserPpinoProvider;
    this.getMemberClubsUseCaseProvider = getMemberClubsUseCaseProvider;
    this.getUserPositionUseCaseProvider = getUserPositionUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getAccountInfoUseCaseProvider = getAccountInfoUseCaseProvider;
  }

  /**
   * Arguments are positional, so their order must match the view model constructor's parameters;
   * the compiler checks only that the types fit.
   */
  @Override
  public DeeplinksActivityViewModel get() {
    return new DeeplinksActivityViewModel(isUserConnectedUseCaseProvider.get(), isUserConnectedUseCaseProvider.get(), getConnectedUserPpinoProvider.get(), getMemberClubsUseCaseProvider.get(), getUserPositionUseCaseProvider.get(), getUserUseCaseProvider.get(), getAccountInfoUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the same arguments and does no extra work.
   */
  public static DeeplinksActivityViewModel_Factory create(
      Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider,
      Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider,
      Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider,
      Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetAccountInfoUseCase> getAccountInfoUseCaseProvider) {
    return new DeeplinksActivityViewModel_Factory(isUserConnectedUseCaseProvider, getConnectedUserPpinoProvider, getMemberClubsUseCaseProvider, getUserPositionUseCaseProvider, getUserUseCaseProvider, getAccountInfoUseCaseProvider);
  }
}
