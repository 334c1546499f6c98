/*
 * Supplies the CertificateApi binding to the dependency graph. It takes a Retrofit from its
 * provider and passes it to the module's provideCertificateApi method. The static create and
 * provideCertificateApiService methods let a component either build this factory or run the
 * provision step directly.
 */
package com.beldalix.tenup.certificate.framework;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CertificateFrameworkModule_ProvideCertificateAPIServiceFactory implements Factory<CertificateApi> {
  public final CertificateFrameworkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public CertificateFrameworkModule_ProvideCertificateAPIServiceFactory(CertificateFrameworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CertificateApi get() {
    // The provider is queried on every get call, so each call passes in whatever Retrofit the
    // provider returns at that moment.
    return provideCertificateApiService(module, retrofitProvider.get());
  }

  public static CertificateFrameworkModule_ProvideCertificateAPIServiceFactory create(
      CertificateFrameworkModule module, Provider<Retrofit> retrofitProvider) {
    return new CertificateFrameworkModule_ProvideCertificateAPIServiceFactory(module, retrofitProvider);
  }

  public static CertificateApi provideCertificateApiService(
      CertificateFrameworkModule instance, Retrofit retrofit) {
    // A null from the module throws a NullPointerException with this message instead of injecting
    // null.
    return Preconditions.checkNotNull(instance.provideCertificateApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
