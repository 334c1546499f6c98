/*
 * Builds the CoachApi service for Dagger: get pulls a Retrofit instance from its provider and
 * passes it to CoachFrameworkModule.provideCoachApi, which does the actual creation.
 */
package com.beldalix.tenup.coach.framework;

import com.beldalix.tenup.coach.framework.groups.CoachApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CoachFrameworkModule_ProvideCoachAPIServiceFactory implements Factory<CoachApi> {
  public final CoachFrameworkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public CoachFrameworkModule_ProvideCoachAPIServiceFactory(CoachFrameworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoachApi get() {
    // The Retrofit provider is read on every get, so any reuse of Retrofit comes from whatever
    // supplies that provider, not from this class.
    return provideCoachApiService(module, retrofitProvider.get());
  }

  public static CoachFrameworkModule_ProvideCoachAPIServiceFactory create(
      CoachFrameworkModule module, Provider<Retrofit> retrofitProvider) {
    return new CoachFrameworkModule_ProvideCoachAPIServiceFactory(module, retrofitProvider);
  }

  public static CoachApi provideCoachApiService(CoachFrameworkModule instance, Retrofit retrofit) {
    // A null service from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideCoachApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
