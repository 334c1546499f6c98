/*
 * Supplies the CertificateDataSource binding by taking a NetworkCertificateDataSource from its
 * provider and handing it to the module's provideCertificateDataSource method. Code that asks for
 * the abstract data source therefore receives whatever that method returns for the network one.
 * The module instance is fixed when the factory is created, while the source is fetched again on
 * each get.
 */
package com.beldalix.tenup.certificate.framework;

import com.beldalix.tenup.certificate.data.datasource.CertificateDataSource;
import com.beldalix.tenup.certificate.framework.datasource.NetworkCertificateDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CertificateFrameworkModule_ProvideCertificateDataSourceFactory implements Factory<CertificateDataSource> {
  public final CertificateFrameworkModule module;

  public final Provider<NetworkCertificateDataSource> sourceProvider;

  public CertificateFrameworkModule_ProvideCertificateDataSourceFactory(CertificateFrameworkModule module,
      Provider<NetworkCertificateDataSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CertificateDataSource get() {
    return provideCertificateDataSource(module, sourceProvider.get());
  }

  public static CertificateFrameworkModule_ProvideCertificateDataSourceFactory create(
      CertificateFrameworkModule module,
      Provider<NetworkCertificateDataSource> sourceProvider) {
    return new CertificateFrameworkModule_ProvideCertificateDataSourceFactory(module, sourceProvider);
  }

  public static CertificateDataSource provideCertificateDataSource(
      CertificateFrameworkModule instance, NetworkCertificateDataSource source) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so a consumer never receives a null data source from this factory.
    return Preconditions.checkNotNull(instance.provideCertificateDataSource(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
