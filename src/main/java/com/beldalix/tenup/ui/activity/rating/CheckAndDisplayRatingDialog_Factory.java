/*
 * Creates a CheckAndDisplayRatingDialog for Dagger from four providers: the ShouldDisplayRating,
 * SetUserHasRatedApp and SetLastRatingDialogAppearance use cases plus a TrackingPlan.
 */
package com.beldalix.tenup.ui.activity.rating;

import com.beldalix.domain.usecase.rating.SetLastRatingDialogAppearanceUseCase;
import com.beldalix.domain.usecase.rating.SetUserHasRatedAppUseCase;
import com.beldalix.domain.usecase.rating.ShouldDisplayRatingUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAndDisplayRatingDialog_Factory implements Factory<CheckAndDisplayRatingDialog> {
  /**
   * All four provider fields are public and unset here, and each must be assigned before get,
   * since calling get on a null one throws NullPointerException.
   */
  public Provider<ShouldDisplayRatingUseCase> shouldDisplayRatingUseCaseProvider;

  public Provider<SetUserHasRatedAppUseCase> setUserHasRatedAppUseCaseProvider;

  public Provider<SetLastRatingDialogAppearanceUseCase> setLastRatingDialogAppearanceUseCaseProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public CheckAndDisplayRatingDialog get() {
    // Providers are read in the constructor's argument order, and a new dialog object is returned
    // on every call.
    return new CheckAndDisplayRatingDialog(shouldDisplayRatingUseCaseProvider.get(), setUserHasRatedAppUseCaseProvider.get(), setLastRatingDialogAppearanceUseCaseProvider.get(), trackingPlanProvider.get());
  }
}
