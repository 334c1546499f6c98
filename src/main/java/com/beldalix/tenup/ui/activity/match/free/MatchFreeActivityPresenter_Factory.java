/*
 * Creates a MatchFreeActivityPresenter from seven providers: the view plus six use cases. Each
 * get() call reads every provider once, casts each value to the type of its constructor parameter,
 * and returns a new presenter.
 */
package com.beldalix.tenup.ui.activity.match.free;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.GetValidMillesimeListUseCase;
import com.beldalix.domain.usecase.match.CreateMatchFreeUseCase;
import com.beldalix.domain.usecase.match.GetMatchConditionUseCase;
import com.beldalix.tenup.coach.domain.usecase.GetCoachGroupsUseCase;
import com.beldalix.tenup.coach.domain.usecase.GetMatchsFormatsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchFreeActivityPresenter_Factory implements Factory<MatchFreeActivityPresenter> {
  /**
   * All seven provider fields must be assigned before get(); an unset one throws
   * NullPointerException.
   */
  public Provider viewProvider;

  public Provider getValidMillesimeListUseCaseProvider;

  public Provider getMatchsFormatsUseCaseProvider;

  public Provider getMatchConditionUseCaseProvider;

  public Provider createMatchFreeUseCaseProvider;

  public Provider getCoachGroupsUseCaseProvider;

  public Provider getUserUseCaseProvider;

  @Override
  public MatchFreeActivityPresenter get(){

        // Constructor arguments follow the field order: view, millesime list, match formats, match
        // condition, create match, coach groups, user.
        return new MatchFreeActivityPresenter((MatchFreeActivityContract.View) viewProvider.get(), (GetValidMillesimeListUseCase) getValidMillesimeListUseCaseProvider.get(), (GetMatchsFormatsUseCase) getMatchsFormatsUseCaseProvider.get(), (GetMatchConditionUseCase) getMatchConditionUseCaseProvider.get(), (CreateMatchFreeUseCase) createMatchFreeUseCaseProvider.get(), (GetCoachGroupsUseCase) getCoachGroupsUseCaseProvider.get(), (GetUserUseCase) getUserUseCaseProvider.get());
  }
}
