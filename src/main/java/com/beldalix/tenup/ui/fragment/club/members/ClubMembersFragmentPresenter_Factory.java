/*
 * Creates a ClubMembersFragmentPresenter from the members view, the club members use case, the
 * connection-state use case and a Context. Each is fetched from its provider on every get call, so
 * each call yields a separate presenter.
 */
package com.beldalix.tenup.ui.fragment.club.members;

import android.content.Context;

import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.club.ClubMembersFragmentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubMembersFragmentPresenter_Factory implements Factory<ClubMembersFragmentPresenter> {
  public Provider<ClubMembersFragmentContract.View> viewProvider;

  public Provider<ClubMembersFragmentUseCase> clubMembersUseCaseProvider;

  public Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public ClubMembersFragmentPresenter get() {
    return new ClubMembersFragmentPresenter(viewProvider.get(), clubMembersUseCaseProvider.get(), isUserConnectedUseCaseProvider.get(), contextProvider.get());
  }
}
