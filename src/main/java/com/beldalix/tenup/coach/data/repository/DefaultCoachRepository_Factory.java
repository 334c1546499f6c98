/*
 * Supplies DefaultCoachRepository instances through Dagger's Factory interface. create() or the
 * constructor stores a provider of CoachMyGroupsDataSource, and each get() asks that provider for
 * a data source and passes it to a new repository.
 */
package com.beldalix.tenup.coach.data.repository;

import com.beldalix.tenup.coach.data.datasource.CoachMyGroupsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCoachRepository_Factory implements Factory<DefaultCoachRepository> {
  /**
   * Read on every get() and never replaced after construction, because it is final.
   */
  public final Provider<CoachMyGroupsDataSource> coachMyGroupsDataSourceProvider;

  public DefaultCoachRepository_Factory(
      Provider<CoachMyGroupsDataSource> coachMyGroupsDataSourceProvider) {
    this.coachMyGroupsDataSourceProvider = coachMyGroupsDataSourceProvider;
  }

  @Override
  public DefaultCoachRepository get() {
    return new DefaultCoachRepository(coachMyGroupsDataSourceProvider.get());
  }

  public static DefaultCoachRepository_Factory create(
      Provider<CoachMyGroupsDataSource> coachMyGroupsDataSourceProvider) {
    return new DefaultCoachRepository_Factory(coachMyGroupsDataSourceProvider);
  }
}
