/*
 * Builds MainActivityViewModel instances for Dagger by pulling one value from each of four
 * providers and passing them to the view model's constructor. The providers are fixed once, either
 * through the constructor or through the static create method, which only forwards to it. Every
 * get call asks each provider again, so each call yields a new view model. Whether its
 * dependencies are shared between view models depends on how those providers are bound.
 */
package com.beldalix.tenup.ui.activity.main;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  public final Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public final Provider<TrackingPlan> trackingPlanProvider;

  public final Provider<Context> contextProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public MainActivityViewModel_Factory(Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider,
      Provider<TrackingPlan> trackingPlanProvider, Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.isUserConnectedUseCaseProvider = isUserConnectedUseCaseProvider;
    this.trackingPlanProvider = trackingPlanProvider;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Arguments are positional (use case, tracking plan, context, repository), so any reordering
    // must follow the view model constructor.
    return new MainActivityViewModel(isUserConnectedUseCaseProvider.get(), trackingPlanProvider.get(), contextProvider.get(), userRepositoryProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider, Provider<TrackingPlan> trackingPlanProvider,
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new MainActivityViewModel_Factory(isUserConnectedUseCaseProvider, trackingPlanProvider, contextProvider, userRepositoryProvider);
  }
}
