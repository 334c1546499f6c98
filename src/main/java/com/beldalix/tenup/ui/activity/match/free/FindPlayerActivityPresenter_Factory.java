/*
 * Produces a new FindPlayerActivityPresenter on every get() call from the view supplied by
 * viewProvider.
 */
package com.beldalix.tenup.ui.activity.match.free;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPlayerActivityPresenter_Factory implements Factory<FindPlayerActivityPresenter> {
  /**
   * Must be set before get(), and must yield a FindPlayerActivityContract.View.
   */
  public Provider viewProvider;

  @Override
  public FindPlayerActivityPresenter get(){

        return new FindPlayerActivityPresenter((FindPlayerActivityContract.View) viewProvider.get());
  }
}
