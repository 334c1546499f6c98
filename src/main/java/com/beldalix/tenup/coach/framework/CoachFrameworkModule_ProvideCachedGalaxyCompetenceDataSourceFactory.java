/*
 * Hands Dagger the cache of competence description lists by delegating each request to
 * CoachFrameworkModule.provideCompetenceGalaxieCache. The instance method get and the static
 * provide method run the same path; the static one takes the module explicitly.
 */
package com.beldalix.tenup.coach.framework;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.tenup.coach.data.model.CompetenceDescriptionDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CoachFrameworkModule_ProvideCachedGalaxyCompetenceDataSourceFactory implements Factory<CacheDataSource<List<CompetenceDescriptionDataModel>>> {
  public final CoachFrameworkModule module;

  public CoachFrameworkModule_ProvideCachedGalaxyCompetenceDataSourceFactory(
      CoachFrameworkModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<List<CompetenceDescriptionDataModel>> get() {
    return provideCachedGalaxyCompetenceDataSource(module);
  }

  public static CoachFrameworkModule_ProvideCachedGalaxyCompetenceDataSourceFactory create(
      CoachFrameworkModule module) {
    return new CoachFrameworkModule_ProvideCachedGalaxyCompetenceDataSourceFactory(module);
  }

  public static CacheDataSource<List<CompetenceDescriptionDataModel>> provideCachedGalaxyCompetenceDataSource(
      CoachFrameworkModule instance) {
    // The module method is called afresh on each request, so the module alone decides whether
    // calls share one cache object. A null result throws a NullPointerException with this message
    // instead of reaching the consumer.
    return Preconditions.checkNotNull(instance.provideCompetenceGalaxieCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
