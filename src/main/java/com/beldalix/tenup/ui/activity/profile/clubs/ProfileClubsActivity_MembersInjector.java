/*
 * Assigns a ProfileClubsActivity's presenter field. Each injectMembers call asks presenterProvider
 * for a value and hands it to injectPresenter, which can also be used alone.
 */
package com.beldalix.tenup.ui.activity.profile.clubs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileClubsActivity_MembersInjector implements MembersInjector<ProfileClubsActivity> {
  public Provider<ProfileClubsActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ProfileClubsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileClubsActivity instance,
      ProfileClubsActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
