/*
 * Creates ConfirmReservationClubActivityViewModel instances from five providers: a match-ranking
 * eligibility use case, a player lookup by PpIno, a practice-types use case, the FftErrorManager
 * nested in NetModule, and a Context. The constructor only stores the providers. get() reads every
 * provider and builds a new view model. The static create() takes the same arguments in the same
 * order and returns a new factory.
 */
package com.beldalix.tenup.ui.activity.club.confirm;

import android.content.Context;

import com.beldalix.domain.usecase.GetPlayerByPpInoUseCase;
import com.beldalix.domain.usecase.GetTypesPracticeUseCase;
import com.beldalix.domain.usecase.IsEligibleMatchRankingUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmReservationClubActivityViewModel_Factory implements Factory<ConfirmReservationClubActivityViewModel> {
  /**
   * The final fields mean the set of providers cannot change once the factory exists.
   */
  public final Provider<IsEligibleMatchRankingUseCase> isEligibleMatchRankingUseCaseProvider;

  public final Provider<GetPlayerByPpInoUseCase> getPlayerByPpInoUseCaseProvider;

  public final Provider<GetTypesPracticeUseCase> getTypesPracticeUseCaseProvider;

  /**
   * Only the provider for NetModule's nested FftErrorManager type is held, not an instance.
   */
  public final Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public final Provider<Context> contextProvider;

  /**
   * Storing the providers without calling get() delays building any dependency until a view model
   * is requested.
   */
  public ConfirmReservationClubActivityViewModel_Factory(
      Provider<IsEligibleMatchRankingUseCase> isEligibleMatchRankingUseCaseProvider,
      Provider<GetPlayerByPpInoUseCase> getPlayerByPpInoUseCaseProvider,
      Provider<GetTypesPracticeUseCase> getTypesPracticeUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    this.isEligibleMatchRankingUseCaseProvider = isEligibleMatchRankingUseCaseProvider;
    this.getPlayerByPpInoUseCaseProvider = getPlayerByPpInoUseCaseProvider;
    this.getTypesPracticeUseCaseProvider = getTypesPracticeUseCaseProvider;
    this.fftErrorManagerProvider = fftErrorManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfirmReservationClubActivityViewModel get() {
    // The five values are passed by position (eligibility, player lookup, practice types, error
    // manager, Context), so this order must match the view model's constructor; whether instances
    // are shared between calls depends on each provider's scoping.
    return new ConfirmReservationClubActivityViewModel(isEligibleMatchRankingUseCaseProvider.get(), getPlayerByPpInoUseCaseProvider.get(), getTypesPracticeUseCaseProvider.get(), fftErrorManagerProvider.get(), contextProvider.get());
  }

  /**
   * A static shortcut for the constructor, with the same parameter order.
   */
  public static ConfirmReservationClubActivityViewModel_Factory create(
      Provider<IsEligibleMatchRankingUseCase> isEligibleMatchRankingUseCaseProvider,
      Provider<GetPlayerByPpInoUseCase> getPlayerByPpInoUseCaseProvider,
      Provider<GetTypesPracticeUseCase> getTypesPracticeUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    return new ConfirmReservationClubActivityViewModel_Factory(isEligibleMatchRankingUseCaseProvider, getPlayerByPpInoUseCaseProvider, getTypesPracticeUseCaseProvider, fftErrorManagerProvider, contextProvider);
  }
}
