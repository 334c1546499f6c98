package com.beldalix.tenup.ui.activity.main;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MainActivityViewModel from four providers, resolving each one again on every get()
 * call.
 */
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  public final Provider<IsUserConnectedUseCase> isUserConnectedUseCase;

  public final Provider<TrackingPlan> trackingPlan;

  public final Provider<Context> context;

  public final Provider<UserRepository> userRepository;

  public MainActivityViewModel_Factory(Provider<IsUserConnectedUseCase> isUserConnectedUseCase,
      Provider<TrackingPlan> trackingPlan, Provider<Context> context,
      Provider<UserRepository> userRepository) {
    this.isUserConnectedUseCase = isUserConnectedUseCase;
    this.trackingPlan = trackingPlan;
    this.context = context;
    this.userRepository = userRepository;
  }

  @Override
  public MainActivityViewModel get() {
    // Arguments must follow the constructor's parameter order; the dependencies are pulled only
    // here, not when the factory is built.
    return new MainActivityViewModel(isUserConnectedUseCase.get(), trackingPlan.get(), context.get(), userRepository.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them, so building the
   * graph stays cheap.
   */
  public static MainActivityViewModel_Factory create(
      Provider<IsUserConnectedUseCase> isUserConnectedUseCase, Provider<TrackingPlan> trackingPlan,
      Provider<Context> context, Provider<UserRepository> userRepository) {
    return new MainActivityViewModel_Factory(isUserConnectedUseCase, trackingPlan, context, userRepository);
  }
}
