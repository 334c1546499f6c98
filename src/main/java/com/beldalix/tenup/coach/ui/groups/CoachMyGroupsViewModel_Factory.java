/*
 * Builds CoachMyGroupsViewModel from a GetCoachGroupsUseCase, a GetStudentDetailsUseCase and a
 * TrackingPlan, each taken from its provider on every get call. Each call therefore produces a new
 * view model with freshly resolved dependencies unless the providers cache.
 */
package com.beldalix.tenup.coach.ui.groups;

import com.beldalix.tenup.coach.domain.usecase.GetCoachGroupsUseCase;
import com.beldalix.tenup.coach.domain.usecase.GetStudentDetailsUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoachMyGroupsViewModel_Factory implements Factory<CoachMyGroupsViewModel> {
  public final Provider<GetCoachGroupsUseCase> getCoachGroupsUseCaseProvider;

  public final Provider<GetStudentDetailsUseCase> getStudentDetailsUseCaseProvider;

  /**
   * The activity injectors here set TrackingPlan as a field, while this view model receives it
   * through its constructor.
   */
  public final Provider<TrackingPlan> trackingPlanProvider;

  public CoachMyGroupsViewModel_Factory(
      Provider<GetCoachGroupsUseCase> getCoachGroupsUseCaseProvider,
      Provider<GetStudentDetailsUseCase> getStudentDetailsUseCaseProvider,
      Provider<TrackingPlan> trackingPlanProvider) {
    this.getCoachGroupsUseCaseProvider = getCoachGroupsUseCaseProvider;
    this.getStudentDetailsUseCaseProvider = getStudentDetailsUseCaseProvider;
    this.trackingPlanProvider = trackingPlanProvider;
  }

  @Override
  public CoachMyGroupsViewModel get() {
    // Argument order follows the constructor: the groups use case, the student details use case,
    // then the tracking plan. A failure in any provider stops construction.
    return new CoachMyGroupsViewModel(getCoachGroupsUseCaseProvider.get(), getStudentDetailsUseCaseProvider.get(), trackingPlanProvider.get());
  }

  public static CoachMyGroupsViewModel_Factory create(
      Provider<GetCoachGroupsUseCase> getCoachGroupsUseCaseProvider,
      Provider<GetStudentDetailsUseCase> getStudentDetailsUseCaseProvider,
      Provider<TrackingPlan> trackingPlanProvider) {
    return new CoachMyGroupsViewModel_Factory(getCoachGroupsUseCaseProvider, getStudentDetailsUseCaseProvider, trackingPlanProvider);
  }
}
