/*
 * Constructs NetworkProfessionalCardDataSource directly with the ProfessionalCardApi taken from
 * its provider, creating a new data source on every get call.
 */
package com.beldalix.tenup.coach.framework.card;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkProfessionalCardDataSource_Factory implements Factory<NetworkProfessionalCardDataSource> {
  public final Provider<ProfessionalCardApi> apiProvider;

  public NetworkProfessionalCardDataSource_Factory(Provider<ProfessionalCardApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NetworkProfessionalCardDataSource get() {
    return new NetworkProfessionalCardDataSource(apiProvider.get());
  }

  /**
   * create only wraps the provider; nothing is resolved until get is called.
   */
  public static NetworkProfessionalCardDataSource_Factory create(
      Provider<ProfessionalCardApi> apiProvider) {
    return new NetworkProfessionalCardDataSource_Factory(apiProvider);
  }
}
