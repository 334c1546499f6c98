/*
 * Builds a new NetworkCertificateDataSource on each get call, constructing it with the
 * CertificateApi that apiProvider returns at that moment. The static create method only wraps the
 * given provider, so no API is resolved until get runs.
 */
package com.beldalix.tenup.certificate.framework.datasource;

import com.beldalix.tenup.certificate.framework.CertificateApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkCertificateDataSource_Factory implements Factory<NetworkCertificateDataSource> {
  public final Provider<CertificateApi> apiProvider;

  public NetworkCertificateDataSource_Factory(Provider<CertificateApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NetworkCertificateDataSource get() {
    return new NetworkCertificateDataSource(apiProvider.get());
  }

  public static NetworkCertificateDataSource_Factory create(Provider<CertificateApi> apiProvider) {
    return new NetworkCertificateDataSource_Factory(apiProvider);
  }
}
