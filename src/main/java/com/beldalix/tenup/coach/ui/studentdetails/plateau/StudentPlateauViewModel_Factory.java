/*
 * Produces StudentPlateauViewModel instances for injection by holding a provider of the plateaux
 * use case and building a view model from it on request.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau;

import com.beldalix.tenup.coach.domain.usecase.GetStudentPlateauxUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentPlateauViewModel_Factory implements Factory<StudentPlateauViewModel> {
  public final Provider<GetStudentPlateauxUseCase> getStudentPlateauxUseCaseProvider;

  public StudentPlateauViewModel_Factory(
      Provider<GetStudentPlateauxUseCase> getStudentPlateauxUseCaseProvider) {
    this.getStudentPlateauxUseCaseProvider = getStudentPlateauxUseCaseProvider;
  }

  @Override
  public StudentPlateauViewModel get() {
    // A new view model is built on every call. Whether the use case is shared between view models
    // depends on the provider passed in, not on this factory.
    return new StudentPlateauViewModel(getStudentPlateauxUseCaseProvider.get());
  }

  public static StudentPlateauViewModel_Factory create(
      Provider<GetStudentPlateauxUseCase> getStudentPlateauxUseCaseProvider) {
    // Only forwards to the constructor, so two calls give two separate factories.
    return new StudentPlateauViewModel_Factory(getStudentPlateauxUseCaseProvider);
  }
}
