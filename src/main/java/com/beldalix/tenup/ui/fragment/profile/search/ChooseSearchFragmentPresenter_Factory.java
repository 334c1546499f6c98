/*
 * Builds a ChooseSearchFragmentPresenter from a view, the profile search info use case and a
 * Context, each read from a provider field when get is called.
 */
package com.beldalix.tenup.ui.fragment.profile.search;

import android.content.Context;

import com.beldalix.domain.usecase.profile.GetProfileSearchInfosUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseSearchFragmentPresenter_Factory implements Factory<ChooseSearchFragmentPresenter> {
  public Provider<ChooseSearchFragmentContract.View> viewProvider;

  public Provider<GetProfileSearchInfosUseCase> getProfileSearchInfosUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public ChooseSearchFragmentPresenter get() {
    // Produces a new presenter per call; all three provider fields must be set first.
    return new ChooseSearchFragmentPresenter(viewProvider.get(), getProfileSearchInfosUseCaseProvider.get(), contextProvider.get());
  }
}
