/*
 * Sets a ProfileAddressActivity's presenter field from presenterProvider. injectMembers fetches
 * the presenter at call time and delegates to the static injectPresenter, which performs only that
 * single assignment.
 */
package com.beldalix.tenup.ui.activity.profile.address;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileAddressActivity_MembersInjector implements MembersInjector<ProfileAddressActivity> {
  public Provider<ProfileAddressActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ProfileAddressActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileAddressActivity instance,
      ProfileAddressActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
