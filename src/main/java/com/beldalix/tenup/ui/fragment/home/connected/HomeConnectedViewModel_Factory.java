/*
 * Builds HomeConnectedViewModel instances from five Providers held in final fields: the home-data,
 * user and member-clubs use cases, the lesson repository and an Android Context. The factory is
 * made through its constructor or through the static create method, which has the same parameter
 * list. Each get call pulls a value from every provider and passes them all to the view model
 * constructor.
 */
package com.beldalix.tenup.ui.fragment.home.connected;

import android.content.Context;

import com.beldalix.domain.repository.LessonRepository;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.home.GetDataHomeConnectedUseCase;
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeConnectedViewModel_Factory implements Factory<HomeConnectedViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<GetDataHomeConnectedUseCase> getDataHomeConnectedUseCaseProvider;

  public final Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<LessonRepository> lessonRepositoryProvider;

  /**
   * Parameter order is home-data use case, user use case, member clubs use case, lesson
   * repository, then context. This matches create and the view model constructor, while the field
   * declarations above use a different order, so the fields are no guide to argument position.
   */
  public HomeConnectedViewModel_Factory(
      Provider<GetDataHomeConnectedUseCase> getDataHomeConnectedUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider,
      Provider<LessonRepository> lessonRepositoryProvider,
      Provider<Context> contextProvider) {
    this.getDataHomeConnectedUseCaseProvider = getDataHomeConnectedUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getMemberClubsUseCaseProvider = getMemberClubsUseCaseProvider;
    this.lessonRepositoryProvider = lessonRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeConnectedViewModel get() {
    return new HomeConnectedViewModel(getDataHomeConnectedUseCaseProvider.get(),
        getUserUseCaseProvider.get(), getMemberClubsUseCaseProvider.get(),
        lessonRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Passes its arguments straight to the constructor in the same order.
   */
  public static HomeConnectedViewModel_Factory create(
      Provider<GetDataHomeConnectedUseCase> getDataHomeConnectedUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider,
      Provider<LessonRepository> lessonRepositoryProvider,
      Provider<Context> contextProvider) {
    return new HomeConnectedViewModel_Factory(getDataHomeConnectedUseCaseProvider, getUserUseCaseProvider, getMemberClubsUseCaseProvider, lessonRepositoryProvider, contextProvider);
  }
}
