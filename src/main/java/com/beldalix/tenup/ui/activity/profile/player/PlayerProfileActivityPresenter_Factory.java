/*
 * Builds a PlayerProfileActivityPresenter from thirteen Providers held in public fields. get()
 * pulls one value from each provider and passes them to the presenter constructor in a fixed
 * order, creating a new presenter on every call. Nothing in this class assigns the fields, so all
 * thirteen must be set before the first get(). Whether each dependency is fresh or shared between
 * presenters depends on the provider that supplies it.
 */
package com.beldalix.tenup.ui.activity.profile.player;

import android.content.Context;

import com.beldalix.domain.usecase.GetFriendPlayerProfileUseCase;
import com.beldalix.domain.usecase.GetIamUserInfoUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.account.GetPersonneUseCase;
import com.beldalix.domain.usecase.friends.AddAFriendUseCase;
import com.beldalix.domain.usecase.friends.AnswerFriendRequestUseCase;
import com.beldalix.domain.usecase.friends.IsAFriendUseCase;
import com.beldalix.domain.usecase.friends.RemoveAFriendUseCase;
import com.beldalix.domain.usecase.profile.GetPlayerVisibilityUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerProfileActivityPresenter_Factory implements Factory<PlayerProfileActivityPresenter> {
  /**
   * View the presenter reports to; like every provider below it, it is read once per get().
   */
  public Provider<PlayerProfileActivityContract.View> viewProvider;

  public Provider<Context> contextProvider;

  public Provider<AddAFriendUseCase> addAFriendUseCaseProvider;

  public Provider<RemoveAFriendUseCase> removeAFriendUseCaseProvider;

  public Provider<AnswerFriendRequestUseCase> answerFriendRequestUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetPlayerVisibilityUseCase> getPlayerVisibilityUseCaseProvider;

  public Provider<IsAFriendUseCase> isAFriendUseCaseProvider;

  public Provider<GetFriendPlayerProfileUseCase> getFriendPlayerProfileUseCaseProvider;

  public Provider<GetIamUserInfoUseCase> getIamUserInfoUseCaseProvider;

  public Provider<GetPersonneUseCase> getPersonneUseCaseProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  @Override
  public PlayerProfileActivityPresenter get() {
    // Arguments follow the presenter constructor's parameter order, so reordering those parameters
    // needs the same reordering here; Java evaluates the provider calls left to right, so an
    // exception from one provider stops construction before later providers are read.
    return new PlayerProfileActivityPresenter(viewProvider.get(), contextProvider.get(), addAFriendUseCaseProvider.get(), removeAFriendUseCaseProvider.get(), answerFriendRequestUseCaseProvider.get(), getUserUseCaseProvider.get(), getPlayerVisibilityUseCaseProvider.get(), isAFriendUseCaseProvider.get(), getFriendPlayerProfileUseCaseProvider.get(), getIamUserInfoUseCaseProvider.get(), getPersonneUseCaseProvider.get(), trackingPlanProvider.get(), fftErrorManagerProvider.get());
  }
}
