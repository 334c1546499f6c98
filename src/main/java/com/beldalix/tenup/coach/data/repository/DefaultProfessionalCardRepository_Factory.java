/*
 * Supplies DefaultProfessionalCardRepository instances as a Dagger Factory. Each get() queries the
 * stored ProfessionalCardDataSource provider, and its result becomes the single constructor
 * argument of a fresh repository.
 */
package com.beldalix.tenup.coach.data.repository;

import com.beldalix.tenup.coach.data.datasource.ProfessionalCardDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultProfessionalCardRepository_Factory implements Factory<DefaultProfessionalCardRepository> {
  public final Provider<ProfessionalCardDataSource> professionalCardDataSourceProvider;

  public DefaultProfessionalCardRepository_Factory(
      Provider<ProfessionalCardDataSource> professionalCardDataSourceProvider) {
    this.professionalCardDataSourceProvider = professionalCardDataSourceProvider;
  }

  @Override
  public DefaultProfessionalCardRepository get() {
    // Nothing is cached here: two calls yield two repositories, each built from whatever the
    // provider returns at that moment.
    return new DefaultProfessionalCardRepository(professionalCardDataSourceProvider.get());
  }

  public static DefaultProfessionalCardRepository_Factory create(
      Provider<ProfessionalCardDataSource> professionalCardDataSourceProvider) {
    return new DefaultProfessionalCardRepository_Factory(professionalCardDataSourceProvider);
  }
}
