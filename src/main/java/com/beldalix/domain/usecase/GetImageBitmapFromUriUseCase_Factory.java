/*
 * Builds GetImageBitmapFromUriUseCase objects for Dagger from an Android Context and two
 * schedulers. The providers are fixed by the constructor or create(). Each get() resolves all
 * three and passes them to the use case in that order.
 */
package com.beldalix.domain.usecase;

import android.content.Context;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetImageBitmapFromUriUseCase_Factory implements Factory<GetImageBitmapFromUriUseCase> {
  /**
   * The Context is handed straight to the use case. Which Context is used is decided by whatever
   * binding supplies this provider.
   */
  public final Provider<Context> contextProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetImageBitmapFromUriUseCase_Factory(Provider<Context> contextProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetImageBitmapFromUriUseCase get() {
    // Builds a fresh use case each time. The Context is fetched anew from its provider on every
    // call rather than kept here.
    return new GetImageBitmapFromUriUseCase(contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetImageBitmapFromUriUseCase_Factory create(Provider<Context> contextProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetImageBitmapFromUriUseCase_Factory(contextProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
