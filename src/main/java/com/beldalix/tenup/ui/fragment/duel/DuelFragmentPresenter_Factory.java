/*
 * Creates a DuelFragmentPresenter on each get() call from the view, use cases for the user, player
 * duel infos and pratiques infos, and a Context, each read from a public provider field.
 */
package com.beldalix.tenup.ui.fragment.duel;

import android.content.Context;

import com.beldalix.domain.usecase.GetPlayerDuelInfosUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.profile.GetPratiquesInfosUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DuelFragmentPresenter_Factory implements Factory<DuelFragmentPresenter> {
  public Provider<DuelFragmentContract.View> viewProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetPlayerDuelInfosUseCase> getPlayerDuelInfosUseCaseProvider;

  public Provider<GetPratiquesInfosUseCase> getPratiquesInfosUseCaseProvider;

  public Provider<Context> contextProvider;

  /**
   * Calls each provider once, in constructor order; all five provider fields must be assigned
   * first.
   */
  @Override
  public DuelFragmentPresenter get() {
    return new DuelFragmentPresenter(viewProvider.get(), getUserUseCaseProvider.get(),
        getPlayerDuelInfosUseCaseProvider.get(), getPratiquesInfosUseCaseProvider.get(),
        contextProvider.get());
  }
}
