/*
 * Creates NotificationsBadgeViewModel instances from a single provider of the badge-count use
 * case, held in a final field. The constructor and create are two equivalent ways to build the
 * factory. Each get builds a new view model from whatever that provider returns.
 */
package com.beldalix.tenup.ui.fragment.home;

import com.beldalix.domain.usecase.notification.GetNotificationBadgeCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsBadgeViewModel_Factory
    implements Factory<NotificationsBadgeViewModel> {
  public final Provider<GetNotificationBadgeCountUseCase> getNotificationBadgeCountUseCaseProvider;

  public NotificationsBadgeViewModel_Factory(
      Provider<GetNotificationBadgeCountUseCase> getNotificationBadgeCountUseCaseProvider) {
    this.getNotificationBadgeCountUseCaseProvider = getNotificationBadgeCountUseCaseProvider;
  }

  @Override
  public NotificationsBadgeViewModel get() {
    return new NotificationsBadgeViewModel(getNotificationBadgeCountUseCaseProvider.get());
  }

  /**
   * Static shortcut for the constructor.
   */
  public static NotificationsBadgeViewModel_Factory create(
      Provider<GetNotificationBadgeCountUseCase> getNotificationBadgeCountUseCaseProvider) {
    return new NotificationsBadgeViewModel_Factory(getNotificationBadgeCountUseCaseProvider);
  }
}
