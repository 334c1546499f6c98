/*
 * Creates the ProfessionalCardApi service for Dagger from a Retrofit instance. Construction is
 * delegated to CoachFrameworkModule.provideProfessionalCardApi, and a null result is rejected.
 */
package com.beldalix.tenup.coach.framework;

import com.beldalix.tenup.coach.framework.card.ProfessionalCardApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CoachFrameworkModule_ProvideProfessionalCardApiServiceFactory implements Factory<ProfessionalCardApi> {
  public final CoachFrameworkModule module;

  /**
   * Read once per get call. ProfessionalCardApi is the same type that
   * NetworkProfessionalCardDataSource_Factory takes from its api provider.
   */
  public final Provider<Retrofit> retrofitProvider;

  public CoachFrameworkModule_ProvideProfessionalCardApiServiceFactory(
      CoachFrameworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfessionalCardApi get() {
    return provideProfessionalCardApiService(module, retrofitProvider.get());
  }

  public static CoachFrameworkModule_ProvideProfessionalCardApiServiceFactory create(
      CoachFrameworkModule module, Provider<Retrofit> retrofitProvider) {
    return new CoachFrameworkModule_ProvideProfessionalCardApiServiceFactory(module, retrofitProvider);
  }

  public static ProfessionalCardApi provideProfessionalCardApiService(
      CoachFrameworkModule instance, Retrofit retrofit) {
    // The module method runs anew on each request, so any reuse of the service object must come
    // from the module or from a caching provider around this factory.
    return Preconditions.checkNotNull(instance.provideProfessionalCardApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
