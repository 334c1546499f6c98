/*
 * Produces NotifyPartnerViewModel objects from three final provider fields: a
 * NotifyPartnerReservationUseCase, the FftErrorManager and a Context. The constructor and the
 * static create method only store the providers. get resolves each provider when called and builds
 * a new view model with the results, so repeated get calls give distinct view models that may
 * share whatever the providers return.
 */
package com.beldalix.tenup.ui.activity.notifypartner;

import android.content.Context;

import com.beldalix.domain.usecase.NotifyPartnerReservationUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyPartnerViewModel_Factory
    implements Factory<NotifyPartnerViewModel> {
  public final Provider<NotifyPartnerReservationUseCase>
      notifyPartnerReservationUseCaseProvider;

  public final Provider<NetModule.FftErrorManager>
      fftErrorManagerProvider;

  public final Provider<Context> contextProvider;

  public NotifyPartnerViewModel_Factory(
      Provider<NotifyPartnerReservationUseCase> notifyPartnerReservationUseCaseProvider,Provider<NetModule.FftErrorManager> fftErrorManagerProvider,Provider<Context> contextProvider) {

    this.notifyPartnerReservationUseCaseProvider = notifyPartnerReservationUseCaseProvider;

    this.fftErrorManagerProvider = fftErrorManagerProvider;

    this.contextProvider = contextProvider;
  }

  @Override
  public NotifyPartnerViewModel get() {
    // Providers are resolved on every call in argument order (use case, error manager, context),
    // so nothing is cached between calls.
    return new NotifyPartnerViewModel(
        notifyPartnerReservationUseCaseProvider.get(),fftErrorManagerProvider.get(),contextProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same three providers.
   */
  public static NotifyPartnerViewModel_Factory create(
      Provider<NotifyPartnerReservationUseCase> notifyPartnerReservationUseCaseProvider,Provider<NetModule.FftErrorManager> fftErrorManagerProvider,Provider<Context> contextProvider) {

    return new NotifyPartnerViewModel_Factory(
        notifyPartnerReservationUseCaseProvider,fftErrorManagerProvider,contextProvider);
  }
}
