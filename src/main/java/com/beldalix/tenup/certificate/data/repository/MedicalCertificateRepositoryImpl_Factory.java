/*
 * Creates a MedicalCertificateRepositoryImpl around a CertificateDataSource. get() builds a new
 * instance on each call, pulling the data source from the stored provider, and create() is a
 * static shorthand for the constructor.
 */
package com.beldalix.tenup.certificate.data.repository;

import com.beldalix.tenup.certificate.data.datasource.CertificateDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalCertificateRepositoryImpl_Factory
    implements Factory<MedicalCertificateRepositoryImpl> {
  public final Provider<CertificateDataSource> dataSourceProvider;

  public MedicalCertificateRepositoryImpl_Factory(
      Provider<CertificateDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MedicalCertificateRepositoryImpl get() {
    // Each call constructs a new repository object around whatever the provider returns.
    return new MedicalCertificateRepositoryImpl(dataSourceProvider.get());
  }

  public static MedicalCertificateRepositoryImpl_Factory create(
      Provider<CertificateDataSource> dataSourceProvider) {
    return new MedicalCertificateRepositoryImpl_Factory(dataSourceProvider);
  }
}
