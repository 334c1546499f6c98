/*
 * Builds StudentOpenPassportViewModel instances. Each get() takes an OpenPassportUseCase from the
 * stored provider and passes it to a new view model, so nothing is cached between calls.
 */
package com.beldalix.tenup.coach.ui.studentdetails.passport;

import com.beldalix.tenup.coach.domain.usecase.OpenPassportUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentOpenPassportViewModel_Factory implements Factory<StudentOpenPassportViewModel> {
  public final Provider<OpenPassportUseCase> getOpenPassportUseCaseProvider;

  public StudentOpenPassportViewModel_Factory(
      Provider<OpenPassportUseCase> getOpenPassportUseCaseProvider) {
    this.getOpenPassportUseCaseProvider = getOpenPassportUseCaseProvider;
  }

  @Override
  public StudentOpenPassportViewModel get() {
    return new StudentOpenPassportViewModel(getOpenPassportUseCaseProvider.get());
  }

  /**
   * Returns a new factory over the given provider, the same as calling the constructor.
   */
  public static StudentOpenPassportViewModel_Factory create(
      Provider<OpenPassportUseCase> getOpenPassportUseCaseProvider) {
    return new StudentOpenPassportViewModel_Factory(getOpenPassportUseCaseProvider);
  }
}
