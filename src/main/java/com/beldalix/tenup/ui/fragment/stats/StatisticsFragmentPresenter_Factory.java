/*
 * Builds a StatisticsFragmentPresenter from fourteen provider fields: the view, ten domain use
 * cases covering homologated and leisure statistics, sorted practices, palmares, player photos,
 * user, classement, licence and competitor info, then an error manager, a tracking plan and a
 * Context. get reads every provider once and hands the values to a new presenter, so no instance
 * is reused across calls.
 */
package com.beldalix.tenup.ui.fragment.stats;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserClassementUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.licence.GetLicenceFormulateUseCase;
import com.beldalix.domain.usecase.player.GetPlayersPhotoUrlUseCase;
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase;
import com.beldalix.domain.usecase.statistics.GetHomologatedStatisticsUseCase;
import com.beldalix.domain.usecase.statistics.GetLeisureStatisticsUseCase;
import com.beldalix.domain.usecase.statistics.GetPracticesSortedUseCase;
import com.beldalix.domain.usecase.statistics.GetStatsPalmaresUseCase;
import com.beldalix.domain.usecase.statistics.GetUserCurrentPalmaresUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsFragmentPresenter_Factory implements Factory<StatisticsFragmentPresenter> {
  public Provider<StatisticsFragmentContract.View> viewProvider;

  public Provider<GetHomologatedStatisticsUseCase> homologatedStatisticsUseCaseProvider;

  public Provider<GetPracticesSortedUseCase> practicesSortedUseCaseProvider;

  public Provider<GetLeisureStatisticsUseCase> leisureStatisticsUseCaseProvider;

  public Provider<GetUserCurrentPalmaresUseCase> userCurrentPalmaresUseCaseProvider;

  public Provider<GetPlayersPhotoUrlUseCase> playersPhotoUrlUseCaseProvider;

  public Provider<GetUserUseCase> userUseCaseProvider;

  public Provider<GetUserClassementUseCase> userClassementUseCaseProvider;

  public Provider<GetStatsPalmaresUseCase> statsPalmaresUseCaseProvider;

  public Provider<GetLicenceFormulateUseCase> licenceFormulateUseCaseProvider;

  public Provider<GetCompetiteurInfoUseCase> competiteurInfoUseCaseProvider;

  /**
   * Same error manager type that the player presenter receives; it and trackingPlan come after the
   * ten use cases in the argument list.
   */
  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<Context> contextProvider;

  @Override
  public StatisticsFragmentPresenter get() {
    // Providers are read left to right in constructor order; any unassigned field throws
    // NullPointerException at its get, before the presenter is built.
    return new StatisticsFragmentPresenter(viewProvider.get(), homologatedStatisticsUseCaseProvider.get(), practicesSortedUseCaseProvider.get(), leisureStatisticsUseCaseProvider.get(), userCurrentPalmaresUseCaseProvider.get(), playersPhotoUrlUseCaseProvider.get(), userUseCaseProvider.get(), userClassementUseCaseProvider.get(), statsPalmaresUseCaseProvider.get(), licenceFormulateUseCaseProvider.get(), competiteurInfoUseCaseProvider.get(), fftErrorManagerProvider.get(), trackingPlanProvider.get(), contextProvider.get());
  }
}
