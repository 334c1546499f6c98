/*
 * Returns a new TournoisPostCancelActivityPresenter built from the view provider on each get()
 * call. viewProvider must be assigned first, or get() throws NullPointerException.
 */
package com.beldalix.tenup.ui.activity.tournoi.cancel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournoisPostCancelActivityPresenter_Factory implements
    Factory<TournoisPostCancelActivityPresenter> {
  public Provider<TournoisPostCancelActivityContract.View> viewProvider;

  @Override
  public TournoisPostCancelActivityPresenter get() {
    return new TournoisPostCancelActivityPresenter(viewProvider.get());
  }
}
