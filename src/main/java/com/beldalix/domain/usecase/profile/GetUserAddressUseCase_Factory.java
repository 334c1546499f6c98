/*
 * Creates GetUserAddressUseCase instances from a user repository provider and two scheduler
 * providers kept in public fields, which must be set before get() because the constructor leaves
 * them empty.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserAddressUseCase_Factory implements Factory<GetUserAddressUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public GetUserAddressUseCase_Factory() {

  }

  @Override
  public GetUserAddressUseCase get() {
    // Each call asks every provider once and builds a new use case.
    GetUserAddressUseCase instance = new GetUserAddressUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
    return instance;
  }
}
