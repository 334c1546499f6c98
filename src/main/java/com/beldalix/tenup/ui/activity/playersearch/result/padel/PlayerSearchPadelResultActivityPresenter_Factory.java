/*
 * Creates a PlayerSearchPadelResultActivityPresenter from nine providers: the view plus eight use
 * case providers. Each get() call draws a value from every provider at that moment and builds a
 * new presenter from them. The factory holds no presenter of its own, so it never reuses a
 * presenter between calls.
 */
package com.beldalix.tenup.ui.activity.playersearch.result.padel;

import com.beldalix.domain.usecase.GetIamUserInfoUseCase;
import com.beldalix.domain.usecase.GetPlayerByIdCrmUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.friends.AddAFriendUseCase;
import com.beldalix.domain.usecase.friends.AnswerFriendRequestUseCase;
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase;
import com.beldalix.domain.usecase.profile.GetPlayerVisibilityUseCase;
import com.beldalix.domain.usecase.profile.SearchPadelPlayerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSearchPadelResultActivityPresenter_Factory implements Factory<PlayerSearchPadelResultActivityPresenter> {
  public Provider<PlayerSearchPadelResultActivityContract.View> viewProvider;

  public Provider<SearchPadelPlayerUseCase> searchPadelPlayerUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetIamUserInfoUseCase> getIamUserInfoUseCaseProvider;

  public Provider<GetCompetiteurInfoUseCase> getCompetiteurInfoUseCaseProvider;

  public Provider<GetPlayerVisibilityUseCase> getPlayerVisibilityUseCaseProvider;

  public Provider<AddAFriendUseCase> addAFriendUseCaseProvider;

  public Provider<AnswerFriendRequestUseCase> answerFriendRequestUseCaseProvider;

  public Provider<GetPlayerByIdCrmUseCase> getPlayerByIdCrmUseCaseProvider;

  @Override
  public PlayerSearchPadelResultActivityPresenter get() {
    // Arguments are positional, so the provider order here must match the presenter constructor's
    // parameter order. Java evaluates the get() calls left to right, so the view is obtained first
    // and the player-by-id use case last.
    return new PlayerSearchPadelResultActivityPresenter(viewProvider.get(), searchPadelPlayerUseCaseProvider.get(), getUserUseCaseProvider.get(), getIamUserInfoUseCaseProvider.get(), getCompetiteurInfoUseCaseProvider.get(), getPlayerVisibilityUseCaseProvider.get(), addAFriendUseCaseProvider.get(), answerFriendRequestUseCaseProvider.get(), getPlayerByIdCrmUseCaseProvider.get());
  }
}
