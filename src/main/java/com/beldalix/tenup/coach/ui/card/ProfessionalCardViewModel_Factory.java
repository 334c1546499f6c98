/*
 * Builds ProfessionalCardViewModel from the Get and Set professional card info use cases and an
 * Android Context. Each is pulled from its own provider when get runs.
 */
package com.beldalix.tenup.coach.ui.card;

import android.content.Context;

import com.beldalix.tenup.coach.domain.usecase.GetProfessionalCardInfoUseCase;
import com.beldalix.tenup.coach.domain.usecase.SetProfessionalCardInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfessionalCardViewModel_Factory implements Factory<ProfessionalCardViewModel> {
  public final Provider<GetProfessionalCardInfoUseCase> getProfessionalCardInfoUseCaseProvider;

  public final Provider<SetProfessionalCardInfoUseCase> setProfessionalCardInfoUseCaseProvider;

  /**
   * The Context is passed on exactly as bound; which Context it is depends on the graph's binding.
   */
  public final Provider<Context> contextProvider;

  public ProfessionalCardViewModel_Factory(
      Provider<GetProfessionalCardInfoUseCase> getProfessionalCardInfoUseCaseProvider,
      Provider<SetProfessionalCardInfoUseCase> setProfessionalCardInfoUseCaseProvider,
      Provider<Context> contextProvider) {
    this.getProfessionalCardInfoUseCaseProvider = getProfessionalCardInfoUseCaseProvider;
    this.setProfessionalCardInfoUseCaseProvider = setProfessionalCardInfoUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfessionalCardViewModel get() {
    // Argument order must match the ProfessionalCardViewModel constructor: the get use case, the
    // set use case, then the context. All three are resolved on every call, so each get yields a
    // new view model.
    return new ProfessionalCardViewModel(getProfessionalCardInfoUseCaseProvider.get(), setProfessionalCardInfoUseCaseProvider.get(), contextProvider.get());
  }

  public static ProfessionalCardViewModel_Factory create(
      Provider<GetProfessionalCardInfoUseCase> getProfessionalCardInfoUseCaseProvider,
      Provider<SetProfessionalCardInfoUseCase> setProfessionalCardInfoUseCaseProvider,
      Provider<Context> contextProvider) {
    // create stores the providers without resolving them.
    return new ProfessionalCardViewModel_Factory(getProfessionalCardInfoUseCaseProvider, setProfessionalCardInfoUseCaseProvider, contextProvider);
  }
}
