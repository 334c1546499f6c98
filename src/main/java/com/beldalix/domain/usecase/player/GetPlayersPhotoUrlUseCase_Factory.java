/*
 * Creates GetPlayersPhotoUrlUseCase objects. get() draws the player repository and both schedulers
 * from the stored providers and passes them to a new use case each time.
 */
package com.beldalix.domain.usecase.player;

import com.beldalix.domain.repository.PlayerRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPlayersPhotoUrlUseCase_Factory implements Factory<GetPlayersPhotoUrlUseCase> {
  public final Provider<PlayerRepository> playerRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public GetPlayersPhotoUrlUseCase_Factory(Provider<PlayerRepository> playerRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GetPlayersPhotoUrlUseCase get() {
    // Here the repository comes first and the schedulers last, the reverse of the payment
    // factories. The io scheduler must still precede the main one, because both have the same
    // type.
    return new GetPlayersPhotoUrlUseCase(playerRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static GetPlayersPhotoUrlUseCase_Factory create(
      Provider<PlayerRepository> playerRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new GetPlayersPhotoUrlUseCase_Factory(playerRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }
}
