/*
 * Builds a HomeFragmentPresenter by taking one instance from each of seven Providers and passing
 * them to its constructor. Every call to get asks each provider again, so whether instances are
 * shared depends on how those providers scope them.
 */
package com.beldalix.tenup.ui.fragment.home;

import android.content.Context;

import com.beldalix.domain.usecase.ChangeUserPictureUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.GetUserWithGroupUseCase;
import com.beldalix.domain.usecase.notification.GetNotificationsUseCase;
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFragmentPresenter_Factory
    implements Factory<HomeFragmentPresenter> {
  public Provider<Context> contextProvider;

  public Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider;

  public Provider<GetNotificationsUseCase> getNotificationsUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<ChangeUserPictureUseCase> changeUserPictureUseCaseProvider;

  public Provider<GetUserWithGroupUseCase> getUserWithGroupUseCaseProvider;

  public Provider<HomeFragmentContract.View> viewProvider;

  @Override
  public HomeFragmentPresenter get() {
    // The constructor takes the view first. Then come the picture change, user, member clubs,
    // notifications and user-with-group use cases, with the context last; this is not the order of
    // the fields above.
    return new HomeFragmentPresenter(viewProvider.get(),
        changeUserPictureUseCaseProvider.get(), getUserUseCaseProvider.get(),
        getMemberClubsUseCaseProvider.get(), getNotificationsUseCaseProvider.get(),
        getUserWithGroupUseCaseProvider.get(), contextProvider.get());
  }
}
