/*
 * Supplies GetConnectedUserPpino objects from three stored providers: two schedulers and a user
 * repository. The constructor and create() only keep them. Each get() call resolves all three and
 * builds a new instance.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetConnectedUserPpino_Factory implements Factory<GetConnectedUserPpino> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public GetConnectedUserPpino_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<UserRepository> userRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetConnectedUserPpino get() {
    // A new GetConnectedUserPpino is made per call, with the io scheduler first, then the main
    // scheduler, then the repository.
    return new GetConnectedUserPpino(ioSchedulerProvider.get(), mainSchedulerProvider.get(), userRepositoryProvider.get());
  }

  /**
   * A static alternative to the constructor, taking the same three providers in the same order.
   */
  public static GetConnectedUserPpino_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<UserRepository> userRepositoryProvider) {
    return new GetConnectedUserPpino_Factory(ioSchedulerProvider, mainSchedulerProvider, userRepositoryProvider);
  }
}
