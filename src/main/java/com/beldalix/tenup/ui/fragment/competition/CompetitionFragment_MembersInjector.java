/*
 * Fills four fields of a CompetitionFragment: trackingPlan, viewModelFactory, presenter and
 * isUserConnectedUseCase. injectMembers takes all four from the public provider fields in that
 * order, and each field also has a static setX and an injectX method that assign a supplied value
 * directly, for callers that already hold the dependency.
 */
package com.beldalix.tenup.ui.fragment.competition;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompetitionFragment_MembersInjector implements MembersInjector<CompetitionFragment> {

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<CompetitionFragmentContract.Presenter> presenterProvider;

  /**
   * The fragment gets its own IsUserConnectedUseCase through this provider, apart from the one
   * CompetitionFragmentPresenter_Factory passes to the presenter; whether both are the same object
   * depends on the providers.
   */
  public Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  /**
   * Fields are set one by one; a null provider field throws NullPointerException and leaves the
   * remaining fields unassigned.
   */
  @Override
  public void injectMembers(CompetitionFragment instance) {
    instance.trackingPlan = trackingPlanProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.presenter = presenterProvider.get();
    instance.isUserConnectedUseCase = isUserConnectedUseCaseProvider.get();
  }

  public static void setTrackingPlan(
      CompetitionFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void setViewModelFactory(
      CompetitionFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setPresenter(
      CompetitionFragment instance, CompetitionFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void setIsUserConnectedUseCase(
      CompetitionFragment instance, IsUserConnectedUseCase isUserConnectedUseCase) {
    instance.isUserConnectedUseCase = isUserConnectedUseCase;
  }

  public static void injectTrackingPlan(CompetitionFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(CompetitionFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPresenter(CompetitionFragment instance, CompetitionFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectIsUserConnectedUseCase(CompetitionFragment instance, IsUserConnectedUseCase isUserConnectedUseCase) {
    instance.isUserConnectedUseCase = isUserConnectedUseCase;
  }
}
