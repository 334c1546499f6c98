/*
 * Dagger factory that wires a ChallengeRepositoryImpl to two network services and a
 * first-challenge data source. create keeps the three providers; each get call pulls one value
 * from every provider and builds a new repository from them.
 */
package com.beldalix.domain.repository;

import com.beldalix.data.datasource.FirstChallengeDataSource;
import com.beldalix.data.network.FFTAPIService;
import com.beldalix.data.network.PracticeAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeRepositoryImpl_Factory implements Factory<ChallengeRepositoryImpl> {
  public final Provider<PracticeAPIService> practiceApiServiceProvider;

  public final Provider<FFTAPIService> fftApiServiceProvider;

  public final Provider<FirstChallengeDataSource> firstChallengeDataSourceProvider;

  /**
   * Parameter order matches the repository constructor: practice service, FFT service, then data
   * source.
   */
  public ChallengeRepositoryImpl_Factory(
      Provider<PracticeAPIService> practiceApiServiceProvider,
      Provider<FFTAPIService> fftApiServiceProvider,
      Provider<FirstChallengeDataSource> firstChallengeDataSourceProvider) {
    this.practiceApiServiceProvider = practiceApiServiceProvider;
    this.fftApiServiceProvider = fftApiServiceProvider;
    this.firstChallengeDataSourceProvider = firstChallengeDataSourceProvider;
  }

  @Override
  public ChallengeRepositoryImpl get() {
    // Dependencies are fetched at call time rather than when the factory is built, so whatever
    // each provider returns at that moment is passed in.
    return new ChallengeRepositoryImpl(practiceApiServiceProvider.get(), fftApiServiceProvider.get(), firstChallengeDataSourceProvider.get());
  }

  public static ChallengeRepositoryImpl_Factory create(
      Provider<PracticeAPIService> practiceApiServiceProvider,
      Provider<FFTAPIService> fftApiServiceProvider,
      Provider<FirstChallengeDataSource> firstChallengeDataSourceProvider) {
    return new ChallengeRepositoryImpl_Factory(practiceApiServiceProvider, fftApiServiceProvider, firstChallengeDataSourceProvider);
  }
}
