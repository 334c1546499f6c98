/*
 * Builds a LessonDetailsActivityPresenter from a view, three use cases and a Context. It has no
 * constructor, so its public provider fields must all be assigned before get(), which dereferences
 * each of them without checks.
 */
package com.beldalix.tenup.ui.activity.lesson;

import android.content.Context;

import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;
import com.beldalix.domain.usecase.lesson.GetLessonDetailsUseCase;
import com.beldalix.domain.usecase.lesson.GetLessonListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonDetailsActivityPresenter_Factory implements Factory<LessonDetailsActivityPresenter> {
  public Provider<LessonDetailsActivityContract.View> viewProvider;

  public Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider;

  public Provider<GetLessonDetailsUseCase> getLessonDetailsUseCaseProvider;

  public Provider<GetLessonListUseCase> getLessonListUseCaseProvider;

  public Provider<Context> contextProvider;

  /**
   * Each call constructs a fresh presenter tied to whatever view the provider yields.
   */
  @Override
  public LessonDetailsActivityPresenter get() {
    return new LessonDetailsActivityPresenter(viewProvider.get(), getUserPositionUseCaseProvider.get(), getLessonDetailsUseCaseProvider.get(), getLessonListUseCaseProvider.get(), contextProvider.get());
  }
}
