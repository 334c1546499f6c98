/*
 * Dagger factory that builds a PlacesSearchRepositoryImp from an FFTPlacesService provider. create
 * stores the provider, and each get call resolves it and constructs a new repository.
 */
package com.beldalix.domain.repository;

import com.beldalix.data.network.FFTPlacesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacesSearchRepositoryImp_Factory implements Factory<PlacesSearchRepositoryImp> {
  public final Provider<FFTPlacesService> fftPlacesServiceProvider;

  public PlacesSearchRepositoryImp_Factory(
      Provider<FFTPlacesService> fftPlacesServiceProvider) {
    this.fftPlacesServiceProvider = fftPlacesServiceProvider;
  }

  @Override
  public PlacesSearchRepositoryImp get() {
    // The places service is fetched at call time, not when the factory is built.
    return new PlacesSearchRepositoryImp(fftPlacesServiceProvider.get());
  }

  public static PlacesSearchRepositoryImp_Factory create(
      Provider<FFTPlacesService> fftPlacesServiceProvider) {
    return new PlacesSearchRepositoryImp_Factory(fftPlacesServiceProvider);
  }
}
