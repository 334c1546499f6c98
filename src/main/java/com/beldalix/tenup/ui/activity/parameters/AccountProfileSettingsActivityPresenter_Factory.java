/*
 * Creates AccountProfileSettingsActivityPresenter instances from eleven provider fields. These are
 * the contract view and use cases for search visibility, profile visibility updates, notification
 * options and general notification status. The rest are the FftErrorManager, a TrackingPlan, the
 * user getter and a Context. get resolves every provider at call time in the order the presenter
 * constructor expects and returns a new presenter per call.
 */
package com.beldalix.tenup.ui.activity.parameters;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.notification.ChangeGeneralNotificationsStatus;
import com.beldalix.domain.usecase.notification.GetGeneralNotificationsStatus;
import com.beldalix.domain.usecase.notification.GetNotificationOptionUseCase;
import com.beldalix.domain.usecase.notification.SaveNotificationOptionUseCase;
import com.beldalix.domain.usecase.profile.GetSearchVisibilityUseCase;
import com.beldalix.domain.usecase.profile.UpdateProfileVisibilityUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountProfileSettingsActivityPresenter_Factory
    implements Factory<AccountProfileSettingsActivityPresenter> {
  public Provider<AccountProfileSettingsActivityContract.View> viewProvider;

  public Provider<GetSearchVisibilityUseCase> getSearchVisibilityUseCaseProvider;

  public Provider<UpdateProfileVisibilityUseCase> updateProfileVisibilityUseCaseProvider;

  public Provider<GetNotificationOptionUseCase> getNotificationOptionUseCaseProvider;

  public Provider<SaveNotificationOptionUseCase> saveNotificationOptionUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  /**
   * Reading and changing the general notification status come from two separate providers, and
   * both are passed to the presenter.
   */
  public Provider<GetGeneralNotificationsStatus> getGeneralNotificationsStatusProvider;

  public Provider<ChangeGeneralNotificationsStatus> changeGeneralNotificationsStatusProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public AccountProfileSettingsActivityPresenter get() {
    // The two notification-option use cases sit side by side, as do the two general-status use
    // cases, so each provider must stay matched to its own constructor parameter. Every field must
    // be set before this runs.
    return new AccountProfileSettingsActivityPresenter(viewProvider.get(), getSearchVisibilityUseCaseProvider.get(), updateProfileVisibilityUseCaseProvider.get(), getNotificationOptionUseCaseProvider.get(), saveNotificationOptionUseCaseProvider.get(), fftErrorManagerProvider.get(), trackingPlanProvider.get(), getGeneralNotificationsStatusProvider.get(), changeGeneralNotificationsStatusProvider.get(), getUserUseCaseProvider.get(), contextProvider.get());
  }
}
