/*
 * Builds a new FindChallengerActivityPresenter on each get() call from the view that viewProvider
 * supplies.
 */
package com.beldalix.tenup.ui.activity.match.findchallenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindChallengerActivityPresenter_Factory implements Factory<FindChallengerActivityPresenter> {
  /**
   * Must be assigned before get() runs, and its value must be a
   * FindChallengerActivityContract.View or the cast throws ClassCastException.
   */
  public Provider viewProvider;

  @Override
  public FindChallengerActivityPresenter get(){

        return new FindChallengerActivityPresenter((FindChallengerActivityContract.View) viewProvider.get());
  }
}
