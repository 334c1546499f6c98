/*
 * Dagger factory that assembles an EpreuvesRepositoryImpl from an FFTAPIService and two data
 * sources, one for epreuves and one for their registration. create stores the three providers, and
 * each get call resolves them and builds a new repository.
 */
package com.beldalix.domain.repository;

import com.beldalix.data.datasource.EpreuveRegistrationDataSource;
import com.beldalix.data.datasource.EpreuvesDataSource;
import com.beldalix.data.network.FFTAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpreuvesRepositoryImpl_Factory implements Factory<EpreuvesRepositoryImpl> {
  public final Provider<FFTAPIService> fftApiServiceProvider;

  public final Provider<EpreuvesDataSource> epreuvesDataSourceProvider;

  public final Provider<EpreuveRegistrationDataSource> epreuveRegistrationDataSourceProvider;

  /**
   * Parameters follow the repository constructor: API service, epreuves data source, then
   * registration data source.
   */
  public EpreuvesRepositoryImpl_Factory(Provider<FFTAPIService> fftApiServiceProvider,
      Provider<EpreuvesDataSource> epreuvesDataSourceProvider,
      Provider<EpreuveRegistrationDataSource> epreuveRegistrationDataSourceProvider) {
    this.fftApiServiceProvider = fftApiServiceProvider;
    this.epreuvesDataSourceProvider = epreuvesDataSourceProvider;
    this.epreuveRegistrationDataSourceProvider = epreuveRegistrationDataSourceProvider;
  }

  @Override
  public EpreuvesRepositoryImpl get() {
    // Each provider is asked for a value at call time, so the factory itself holds no built
    // objects.
    return new EpreuvesRepositoryImpl(fftApiServiceProvider.get(), epreuvesDataSourceProvider.get(), epreuveRegistrationDataSourceProvider.get());
  }

  public static EpreuvesRepositoryImpl_Factory create(
      Provider<FFTAPIService> fftApiServiceProvider,
      Provider<EpreuvesDataSource> epreuvesDataSourceProvider,
      Provider<EpreuveRegistrationDataSource> epreuveRegistrationDataSourceProvider) {
    return new EpreuvesRepositoryImpl_Factory(fftApiServiceProvider, epreuvesDataSourceProvider, epreuveRegistrationDataSourceProvider);
  }
}
