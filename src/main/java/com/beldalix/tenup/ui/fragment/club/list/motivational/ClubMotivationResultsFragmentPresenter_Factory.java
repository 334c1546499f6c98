/*
 * Constructs a ClubMotivationResultsFragmentPresenter from a Context, its view and the
 * motivational club search use case, pulling one value from each provider per get call.
 */
package com.beldalix.tenup.ui.fragment.club.list.motivational;

import android.content.Context;

import com.beldalix.domain.usecase.club.SearchMotivationalClubUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubMotivationResultsFragmentPresenter_Factory implements Factory<ClubMotivationResultsFragmentPresenter> {
  public Provider<Context> contextProvider;

  public Provider<ClubMotivationalResultsFragmentContract.View> viewProvider;

  public Provider<SearchMotivationalClubUseCase> searchMotivationalClubUseCaseProvider;

  @Override
  public ClubMotivationResultsFragmentPresenter get() {
    // Context comes first here, unlike sibling presenters that take the view first; the order must
    // follow this presenter's constructor.
    return new ClubMotivationResultsFragmentPresenter(contextProvider.get(), viewProvider.get(), searchMotivationalClubUseCaseProvider.get());
  }
}
