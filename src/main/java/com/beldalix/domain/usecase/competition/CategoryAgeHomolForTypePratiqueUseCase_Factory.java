/*
 * Builds CategoryAgeHomolForTypePratiqueUseCase from three public provider fields, none of which
 * the class sets itself.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CategoryAgeHomolForTypePratiqueUseCase_Factory implements Factory<CategoryAgeHomolForTypePratiqueUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  @Override
  public CategoryAgeHomolForTypePratiqueUseCase get() {
    // All three fields are dereferenced, so each must be assigned before this runs. Each call
    // yields a new use case.
    return new CategoryAgeHomolForTypePratiqueUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), filtersRepositoryProvider.get());
  }
}
