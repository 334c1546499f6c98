/*
 * Creates GetReclassementListUseCase objects from a ReclassementRepository provider and two
 * scheduler providers, queried anew on every get() call.
 */
package com.beldalix.domain.usecase.reclassement;

import com.beldalix.domain.repository.licenceWeb.ReclassementRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetReclassementListUseCase_Factory implements Factory<GetReclassementListUseCase> {
  public Provider<ReclassementRepository> reclassementRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetReclassementListUseCase get() {
    // Without a constructor the public fields begin null, so callers must assign all three, or
    // this line throws NullPointerException.
    return new GetReclassementListUseCase(reclassementRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
