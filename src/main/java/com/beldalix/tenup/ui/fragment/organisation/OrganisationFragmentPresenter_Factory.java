/*
 * Creates an OrganisationFragmentPresenter from three providers: an Android Context, the view and
 * the competition use case.
 */
package com.beldalix.tenup.ui.fragment.organisation;

import android.content.Context;

import com.beldalix.domain.usecase.competition.GetCompetitionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganisationFragmentPresenter_Factory implements Factory<OrganisationFragmentPresenter> {
  public Provider<Context> contextProvider;

  public Provider<OrganisationFragmentContract.View> viewProvider;

  public Provider<GetCompetitionUseCase> getCompetitionUseCaseProvider;

  @Override
  public OrganisationFragmentPresenter get() {
    // The Context is passed before the view here, unlike the offers factory. The argument order
    // follows this presenter's constructor parameters, so it must be kept in step with them.
    return new OrganisationFragmentPresenter(contextProvider.get(), viewProvider.get(), getCompetitionUseCaseProvider.get());
  }
}
