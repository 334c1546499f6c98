/*
 * Builds a MyCommunityFragmentPresenter on each get() from the view, use cases for the user,
 * friends and match-ranking eligibility, the FftErrorManager nested in NetModule, and a Context.
 */
package com.beldalix.tenup.ui.fragment.community;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.IsEligibleMatchRankingUseCase;
import com.beldalix.domain.usecase.community.GetFriendsUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCommunityFragmentPresenter_Factory implements Factory<MyCommunityFragmentPresenter> {
  public Provider<MyCommunityFragmentContract.View> viewProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetFriendsUseCase> getFriendsUseCaseProvider;

  public Provider<IsEligibleMatchRankingUseCase> isEligibleMatchRankingUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<Context> contextProvider;

  /**
   * Reads the six providers left to right in constructor order; a null provider field throws
   * NullPointerException at that argument, and no presenter is created.
   */
  @Override
  public MyCommunityFragmentPresenter get() {
    return new MyCommunityFragmentPresenter(viewProvider.get(), getUserUseCaseProvider.get(),
        getFriendsUseCaseProvider.get(), isEligibleMatchRankingUseCaseProvider.get(),
        fftErrorManagerProvider.get(), contextProvider.get());
  }
}
