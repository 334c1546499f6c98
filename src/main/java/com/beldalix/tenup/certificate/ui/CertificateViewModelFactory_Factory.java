/*
 * Creates a fresh CertificateViewModelFactory on each get call from the map that creatorsProvider
 * yields at that moment. The map is declared as a raw Map, so its key and value types are not
 * checked here.
 */
package com.beldalix.tenup.certificate.ui;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class CertificateViewModelFactory_Factory implements Factory<CertificateViewModelFactory> {
  public final Provider<Map> creatorsProvider;

  public CertificateViewModelFactory_Factory(
      Provider<Map> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public CertificateViewModelFactory get() {
    return new CertificateViewModelFactory(creatorsProvider.get());
  }

  public static CertificateViewModelFactory_Factory create(
      Provider<Map> creatorsProvider) {
    return new CertificateViewModelFactory_Factory(creatorsProvider);
  }
}
