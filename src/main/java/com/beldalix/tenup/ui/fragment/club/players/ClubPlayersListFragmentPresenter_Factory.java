/*
 * Constructs a ClubPlayersListFragmentPresenter on each get() call from a Context, two use cases
 * for the user and a club's member list, and the view, each taken from a public provider field.
 */
package com.beldalix.tenup.ui.fragment.club.players;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.club.GetMemberClubListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubPlayersListFragmentPresenter_Factory implements Factory<ClubPlayersListFragmentPresenter> {
  public Provider<Context> contextProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetMemberClubListUseCase> getMemberClubListUseCaseProvider;

  public Provider<ClubPlayersListFragmentContract.View> viewProvider;

  /**
   * The view comes last here, matching this presenter's constructor order; all four provider
   * fields must be non-null.
   */
  @Override
  public ClubPlayersListFragmentPresenter get() {
    return new ClubPlayersListFragmentPresenter(contextProvider.get(), getUserUseCaseProvider.get(),
        getMemberClubListUseCaseProvider.get(), viewProvider.get());
  }
}
