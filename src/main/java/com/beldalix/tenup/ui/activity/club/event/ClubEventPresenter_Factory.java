/*
 * Creates a new ClubEventPresenter on each get call, handing it whatever the view provider returns
 * at that moment.
 */
package com.beldalix.tenup.ui.activity.club.event;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubEventPresenter_Factory implements Factory<ClubEventPresenter> {
  public Provider<ClubEventActivityContract.View> viewProvider;

  @Override
  public ClubEventPresenter get() {
    return new ClubEventPresenter(viewProvider.get());
  }
}
