/*
 * Produces HonorabilityViewModel instances from three use-case providers, which the constructor
 * and create store without calling. Each get() resolves all three afresh and passes them to the
 * view model in the order listed.
 */
package com.beldalix.tenup.ui.activity.honorability;

import com.beldalix.domain.usecase.GetListPaysUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.connection.SaveBirthDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonorabilityViewModel_Factory implements Factory<HonorabilityViewModel> {
  public final Provider<GetListPaysUseCase> getListPaysUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<SaveBirthDataUseCase> saveBirthDataUseCaseProvider;

  public HonorabilityViewModel_Factory(Provider<GetListPaysUseCase> getListPaysUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<SaveBirthDataUseCase> saveBirthDataUseCaseProvider) {
    this.getListPaysUseCaseProvider = getListPaysUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.saveBirthDataUseCaseProvider = saveBirthDataUseCaseProvider;
  }

  /**
   * The order here must follow the view model constructor's parameters. Fetching in get() rather
   * than in the constructor means each view model receives whatever the providers return at that
   * moment.
   */
  @Override
  public HonorabilityViewModel get() {
    return new HonorabilityViewModel(getListPaysUseCaseProvider.get(), getUserUseCaseProvider.get(), saveBirthDataUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor, offered as a static entry point so callers need not use new.
   */
  public static HonorabilityViewModel_Factory create(
      Provider<GetListPaysUseCase> getListPaysUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<SaveBirthDataUseCase> saveBirthDataUseCaseProvider) {
    return new HonorabilityViewModel_Factory(getListPaysUseCaseProvider, getUserUseCaseProvider, saveBirthDataUseCaseProvider);
  }
}
