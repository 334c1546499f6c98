/*
 * Builds AutoCompleteSearchUseCase instances from two RxJava schedulers and a places search
 * repository. Unlike the account factories, the schedulers come first here and the repository
 * last. The constructor or create() fixes the three providers, and get() turns them into a new use
 * case on each call.
 */
package com.beldalix.domain.usecase.autocomplete;

import com.beldalix.domain.repository.PlacesSearchRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AutoCompleteSearchUseCase_Factory implements Factory<AutoCompleteSearchUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<PlacesSearchRepository> placesSearchRepositoryProvider;

  /**
   * The two leading parameters share the type Provider<Scheduler>, so a swapped pair still
   * compiles and silently reverses which scheduler the use case receives first and second.
   */
  public AutoCompleteSearchUseCase_Factory(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.placesSearchRepositoryProvider = placesSearchRepositoryProvider;
  }

  /**
   * Only wraps the constructor; a null provider is stored without complaint and fails only inside
   * get().
   */
  public static AutoCompleteSearchUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider) {
    return new AutoCompleteSearchUseCase_Factory(
        ioSchedulerProvider, mainSchedulerProvider, placesSearchRepositoryProvider);
  }

  @Override
  public AutoCompleteSearchUseCase get() {
    // Resolves the three providers in this exact order on every call and keeps no reference to the
    // result, so each call returns a distinct use case.
    return new AutoCompleteSearchUseCase(
        ioSchedulerProvider.get(),
        mainSchedulerProvider.get(),
        placesSearchRepositoryProvider.get());
  }
}
