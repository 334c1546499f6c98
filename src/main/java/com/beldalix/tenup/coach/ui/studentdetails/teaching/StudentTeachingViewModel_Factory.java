/*
 * Creates StudentTeachingViewModel objects from five providers: the teaching info, competences,
 * level update and competence update use cases, plus the tracking plan. The providers are fixed
 * when the factory is built, either directly or through create. get() then reads all five and
 * passes them to the view model constructor, so each call yields a new view model.
 */
package com.beldalix.tenup.coach.ui.studentdetails.teaching;

import com.beldalix.tenup.coach.domain.usecase.GetStudentCompetencesUseCase;
import com.beldalix.tenup.coach.domain.usecase.GetStudentTeachingInfoUseCase;
import com.beldalix.tenup.coach.domain.usecase.UpdateStudentCompetenceUseCase;
import com.beldalix.tenup.coach.domain.usecase.UpdateStudentLevelUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentTeachingViewModel_Factory implements Factory<StudentTeachingViewModel> {
  public final Provider<GetStudentTeachingInfoUseCase> getStudentTeachingInfoUseCaseProvider;

  public final Provider<GetStudentCompetencesUseCase> getStudentCompetencesUseCaseProvider;

  public final Provider<UpdateStudentLevelUseCase> updateStudentLevelUseCaseProvider;

  public final Provider<UpdateStudentCompetenceUseCase> updateStudentCompetenceUseCaseProvider;

  public final Provider<TrackingPlan> trackingPlanProvider;

  /**
   * The five parameter types all differ, so passing providers in the wrong order fails to compile
   * rather than silently swapping dependencies.
   */
  public StudentTeachingViewModel_Factory(
      Provider<GetStudentTeachingInfoUseCase> getStudentTeachingInfoUseCaseProvider,
      Provider<GetStudentCompetencesUseCase> getStudentCompetencesUseCaseProvider,
      Provider<UpdateStudentLevelUseCase> updateStudentLevelUseCaseProvider,
      Provider<UpdateStudentCompetenceUseCase> updateStudentCompetenceUseCaseProvider,
      Provider<TrackingPlan> trackingPlanProvider) {
    this.getStudentTeachingInfoUseCaseProvider = getStudentTeachingInfoUseCaseProvider;
    this.getStudentCompetencesUseCaseProvider = getStudentCompetencesUseCaseProvider;
    this.updateStudentLevelUseCaseProvider = updateStudentLevelUseCaseProvider;
    this.updateStudentCompetenceUseCaseProvider = updateStudentCompetenceUseCaseProvider;
    this.trackingPlanProvider = trackingPlanProvider;
  }

  @Override
  public StudentTeachingViewModel get() {
    // Java evaluates the arguments left to right, so the providers are read once each, in field
    // order. If one throws, the providers after it are never read and no view model is made.
    return new StudentTeachingViewModel(getStudentTeachingInfoUseCaseProvider.get(), getStudentCompetencesUseCaseProvider.get(), updateStudentLevelUseCaseProvider.get(), updateStudentCompetenceUseCaseProvider.get(), trackingPlanProvider.get());
  }

  /**
   * Only forwards to the constructor and caches nothing, so each call returns an independent
   * factory over the same providers.
   */
  public static StudentTeachingViewModel_Factory create(
      Provider<GetStudentTeachingInfoUseCase> getStudentTeachingInfoUseCaseProvider,
      Provider<GetStudentCompetencesUseCase> getStudentCompetencesUseCaseProvider,
      Provider<UpdateStudentLevelUseCase> updateStudentLevelUseCaseProvider,
      Provider<UpdateStudentCompetenceUseCase> updateStudentCompetenceUseCaseProvider,
      Provider<TrackingPlan> trackingPlanProvider) {
    return new StudentTeachingViewModel_Factory(getStudentTeachingInfoUseCaseProvider, getStudentCompetencesUseCaseProvider, updateStudentLevelUseCaseProvider, updateStudentCompetenceUseCaseProvider, trackingPlanProvider);
  }
}
