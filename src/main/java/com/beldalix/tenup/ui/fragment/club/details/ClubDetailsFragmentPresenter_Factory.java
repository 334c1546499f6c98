/*
 * Builds a ClubDetailsFragmentPresenter on demand from seven providers: the fragment's view, the
 * club search, user position, club events and club rankings use cases, an error manager and an
 * Android Context. Each call to get takes one value from every provider and passes them all to the
 * constructor. Whether instances are shared therefore depends only on how each provider is scoped.
 */
package com.beldalix.tenup.ui.fragment.club.details;

import android.content.Context;

import com.beldalix.domain.usecase.club.GetClubEventsUseCase;
import com.beldalix.domain.usecase.club.SpecificClubSearchUseCase;
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;
import com.beldalix.domain.usecase.statistics.GetClubRankingsUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubDetailsFragmentPresenter_Factory implements Factory<ClubDetailsFragmentPresenter> {
  /**
   * These fields are assigned from outside before get runs; a provider left null makes get throw a
   * NullPointerException.
   */
  public Provider<ClubDetailsFragmentContract.View> viewProvider;

  public Provider<SpecificClubSearchUseCase> specificClubSearchUseCaseProvider;

  public Provider<GetUserPositionUseCase> userPositionUseCaseProvider;

  public Provider<GetClubEventsUseCase> clubEventsUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<GetClubRankingsUseCase> clubRankingsUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public ClubDetailsFragmentPresenter get() {
    return new ClubDetailsFragmentPresenter(viewProvider.get(), specificClubSearchUseCaseProvider.get(), userPositionUseCaseProvider.get(), clubEventsUseCaseProvider.get(), fftErrorManagerProvider.get(), clubRankingsUseCaseProvider.get(), contextProvider.get());
  }
}
