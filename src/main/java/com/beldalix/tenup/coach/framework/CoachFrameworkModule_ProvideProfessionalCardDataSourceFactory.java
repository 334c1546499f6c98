/*
 * Exposes the ProfessionalCardDataSource type through the module. get fetches a
 * NetworkProfessionalCardDataSource and passes it to
 * CoachFrameworkModule.provideProfessionalCardDataSource. The types line up as a chain: Retrofit,
 * then ProfessionalCardApi, then the network source built by
 * NetworkProfessionalCardDataSource_Factory, then this type.
 */
package com.beldalix.tenup.coach.framework;

import com.beldalix.tenup.coach.data.datasource.ProfessionalCardDataSource;
import com.beldalix.tenup.coach.framework.card.NetworkProfessionalCardDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoachFrameworkModule_ProvideProfessionalCardDataSourceFactory implements Factory<ProfessionalCardDataSource> {
  public final CoachFrameworkModule module;

  public final Provider<NetworkProfessionalCardDataSource> sourceProvider;

  public CoachFrameworkModule_ProvideProfessionalCardDataSourceFactory(
      CoachFrameworkModule module, Provider<NetworkProfessionalCardDataSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ProfessionalCardDataSource get() {
    // get resolves every provider below it, so a failure while building the API or the network
    // source surfaces here.
    return provideProfessionalCardDataSource(module, sourceProvider.get());
  }

  public static CoachFrameworkModule_ProvideProfessionalCardDataSourceFactory create(
      CoachFrameworkModule module, Provider<NetworkProfessionalCardDataSource> sourceProvider) {
    return new CoachFrameworkModule_ProvideProfessionalCardDataSourceFactory(module, sourceProvider);
  }

  public static ProfessionalCardDataSource provideProfessionalCardDataSource(
      CoachFrameworkModule instance, NetworkProfessionalCardDataSource source) {
    return Preconditions.checkNotNull(instance.provideProfessionalCardDataSource(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
