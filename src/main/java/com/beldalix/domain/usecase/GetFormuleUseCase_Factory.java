/*
 * Builds GetFormuleUseCase objects for Dagger from a CourtRepository, a GetConnectedUserPpino use
 * case, a UserRepository and two schedulers. The constructor or create() captures the five
 * providers once. get() then resolves each one on every call and passes them in exactly the order
 * of the use case constructor.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.competition.GetConnectedUserPpino;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetFormuleUseCase_Factory implements Factory<GetFormuleUseCase> {
  public final Provider<CourtRepository> courtRepositoryProvider;

  /**
   * This dependency is itself a use case rather than a repository. Each get() asks this provider
   * again, so whether that nested use case is shared depends on its own binding.
   */
  public final Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetFormuleUseCase_Factory(Provider<CourtRepository> courtRepositoryProvider,
      Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.getConnectedUserPpinoProvider = getConnectedUserPpinoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetFormuleUseCase get() {
    // Creates a new use case per call. The argument order must match GetFormuleUseCase's
    // constructor. Swapping the two Scheduler providers would go unnoticed by the type checker,
    // since both have the same type.
    return new GetFormuleUseCase(courtRepositoryProvider.get(), getConnectedUserPpinoProvider.get(), userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Static creation path that forwards to the constructor unchanged. It does not validate its
   * arguments, so a null provider throws only when get() dereferences it.
   */
  public static GetFormuleUseCase_Factory create(
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetFormuleUseCase_Factory(courtRepositoryProvider, getConnectedUserPpinoProvider, userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
