/*
 * Builds StudentDetailsViewModel instances for Dagger. Every get() asks the stored provider for a
 * GetStudentDetailsUseCase and passes it to a new view model, so no view model is cached here.
 */
package com.beldalix.tenup.coach.ui.studentdetails;

import com.beldalix.tenup.coach.domain.usecase.GetStudentDetailsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentDetailsViewModel_Factory implements Factory<StudentDetailsViewModel> {
  public final Provider<GetStudentDetailsUseCase> getStudentDetailsUseCaseProvider;

  public StudentDetailsViewModel_Factory(
      Provider<GetStudentDetailsUseCase> getStudentDetailsUseCaseProvider) {
    this.getStudentDetailsUseCaseProvider = getStudentDetailsUseCaseProvider;
  }

  @Override
  public StudentDetailsViewModel get() {
    return new StudentDetailsViewModel(getStudentDetailsUseCaseProvider.get());
  }

  /**
   * Wraps the given provider in a new factory, the same as calling the constructor.
   */
  public static StudentDetailsViewModel_Factory create(
      Provider<GetStudentDetailsUseCase> getStudentDetailsUseCaseProvider) {
    return new StudentDetailsViewModel_Factory(getStudentDetailsUseCaseProvider);
  }
}
