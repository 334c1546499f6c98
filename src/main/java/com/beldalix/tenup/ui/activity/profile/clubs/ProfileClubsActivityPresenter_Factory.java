/*
 * Builds a ProfileClubsActivityPresenter on each get() call, passing the view and then the
 * Context, each taken from its provider at that moment.
 */
package com.beldalix.tenup.ui.activity.profile.clubs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileClubsActivityPresenter_Factory implements Factory<ProfileClubsActivityPresenter> {
  public Provider<ProfileClubsActivityContract.View> viewProvider;

  public Provider<Context> contextProvider;

  @Override
  public ProfileClubsActivityPresenter get() {
    return new ProfileClubsActivityPresenter(viewProvider.get(), contextProvider.get());
  }
}
