/*
 * Creates EnrichProfileActivityPresenter on demand. The constructor only stores fourteen
 * providers, and each get() call asks every provider for a value and passes the results
 * positionally to the presenter's constructor. Nothing is resolved until get() runs, so building
 * this factory does not require the dependencies to exist yet. Whether two presenters share a use
 * case or the view depends on how each provider is scoped, not on this class.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.notification.UpdateWonderPushPropertiesUseCase;
import com.beldalix.domain.usecase.profile.FetchAllEnrichmentFiltersUseCase;
import com.beldalix.domain.usecase.profile.FillProfileUseCase;
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase;
import com.beldalix.domain.usecase.profile.GetProfileFillingRateUseCase;
import com.beldalix.domain.usecase.profile.GetProfileSearchVisibilityUseCase;
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase;
import com.beldalix.domain.usecase.profile.PutPadelLevelUseCase;
import com.beldalix.domain.usecase.profile.UpdateProfileUseCase;
import com.beldalix.domain.usecase.profile.UpdateProfileVisibilityUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Because this class implements Factory, the injection graph can hold it wherever a provider of
 * the presenter is needed.
 */
public final class EnrichProfileActivityPresenter_Factory
    implements Factory<EnrichProfileActivityPresenter> {
  /**
   * The provider fields are public and not final, so code holding this factory can replace one. A
   * replacement applies from the next get() call on, since providers are read only there.
   */
  public Provider<EnrichProfileActivityContract.View> viewProvider;
  public Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;
  public Provider<UpdateProfileUseCase> updateProfileUseCaseProvider;
  public Provider<GetProfileFillingRateUseCase> getProfileFillingRateUseCaseProvider;
  public Provider<FillProfileUseCase> fillProfileUseCaseProvider;
  public Provider<GetUserUseCase> getUserUseCaseProvider;
  public Provider<UpdateProfileVisibilityUseCase> updateProfileVisibilityUseCaseProvider;
  public Provider<GetProfileSearchVisibilityUseCase> getProfileSearchVisibilityUseCaseProvider;
  public Provider<TrackingPlan> trackingPlanProvider;
  public Provider<FetchAllEnrichmentFiltersUseCase> fetchAllEnrichmentFiltersUseCaseProvider;
  public Provider<UpdateWonderPushPropertiesUseCase> updateWonderPushPropertiesUseCaseProvider;
  public Provider<GetCompetiteurInfoUseCase> getCompetiteurInfoUseCaseProvider;
  public Provider<PutPadelLevelUseCase> putPadelLevelUseCaseProvider;
  public Provider<Context> contextProvider;

  /**
   * The constructor calls no provider, so dependencies are not touched here. A null provider is
   * stored as is and only fails later, with a NullPointerException, when get() calls it.
   */
  public EnrichProfileActivityPresenter_Factory(
      Provider<EnrichProfileActivityContract.View> viewProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<GetProfileFillingRateUseCase> getProfileFillingRateUseCaseProvider,
      Provider<FillProfileUseCase> fillProfileUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<UpdateProfileVisibilityUseCase> updateProfileVisibilityUseCaseProvider,
      Provider<GetProfileSearchVisibilityUseCase> getProfileSearchVisibilityUseCaseProvider,
      Provider<TrackingPlan> trackingPlanProvider,
      Provider<FetchAllEnrichmentFiltersUseCase> fetchAllEnrichmentFiltersUseCaseProvider,
      Provider<UpdateWonderPushPropertiesUseCase> updateWonderPushPropertiesUseCaseProvider,
      Provider<GetCompetiteurInfoUseCase> getCompetiteurInfoUseCaseProvider,
      Provider<PutPadelLevelUseCase> putPadelLevelUseCaseProvider,
      Provider<Context> contextProvider) {
    this.viewProvider = viewProvider;
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
    this.updateProfileUseCaseProvider = updateProfileUseCaseProvider;
    this.getProfileFillingRateUseCaseProvider = getProfileFillingRateUseCaseProvider;
    this.fillProfileUseCaseProvider = fillProfileUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.updateProfileVisibilityUseCaseProvider = updateProfileVisibilityUseCaseProvider;
    this.getProfileSearchVisibilityUseCaseProvider = getProfileSearchVisibilityUseCaseProvider;
    this.trackingPlanProvider = trackingPlanProvider;
    this.fetchAllEnrichmentFiltersUseCaseProvider = fetchAllEnrichmentFiltersUseCaseProvider;
    this.updateWonderPushPropertiesUseCaseProvider = updateWonderPushPropertiesUseCaseProvider;
    this.getCompetiteurInfoUseCaseProvider = getCompetiteurInfoUseCaseProvider;
    this.putPadelLevelUseCaseProvider = putPadelLevelUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EnrichProfileActivityPresenter get() {
    // Each call builds a new presenter. The arguments follow the presenter constructor's parameter
    // order, so adding or reordering a dependency means changing the constructor parameters, the
    // fields and this argument list together. Providers are called left to right. If one throws,
    // the ones before it have already been asked for a value, and no presenter is returned.
    return new EnrichProfileActivityPresenter(
        viewProvider.get(),
        getUserProfileUseCaseProvider.get(),
        updateProfileUseCaseProvider.get(),
        getProfileFillingRateUseCaseProvider.get(),
        fillProfileUseCaseProvider.get(),
        getUserUseCaseProvider.get(),
        updateProfileVisibilityUseCaseProvider.get(),
        getProfileSearchVisibilityUseCaseProvider.get(),
        trackingPlanProvider.get(),
        fetchAllEnrichmentFiltersUseCaseProvider.get(),
        updateWonderPushPropertiesUseCaseProvider.get(),
        getCompetiteurInfoUseCaseProvider.get(),
        putPadelLevelUseCaseProvider.get(),
        contextProvider.get());
  }
}
