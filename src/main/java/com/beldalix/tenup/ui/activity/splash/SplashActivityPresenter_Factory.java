/*
 * Creates a SplashActivityPresenter for Dagger from its contract View, a ConnectUserUseCase, a
 * NetModule.FftErrorManager, a TrackingPlan and SharedPreferences.
 */
package com.beldalix.tenup.ui.activity.splash;

import android.content.SharedPreferences;

import com.beldalix.domain.usecase.connection.ConnectUserUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashActivityPresenter_Factory implements Factory<SplashActivityPresenter> {
  /**
   * Nothing here assigns the five provider fields, so each must be set before get.
   */
  public Provider<SplashActivityContract.View> viewProvider;

  public Provider<ConnectUserUseCase> connectUserUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  @Override
  public SplashActivityPresenter get() {
    // Arguments follow the constructor's order, with the view first and the preferences last, and
    // a new presenter is built on each call.
    return new SplashActivityPresenter(viewProvider.get(), connectUserUseCaseProvider.get(), fftErrorManagerProvider.get(), trackingPlanProvider.get(), sharedPreferencesProvider.get());
  }
}
