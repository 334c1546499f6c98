/*
 * Sets the presenter field of an existing ClubEquipmentsFragment from one provider. injectMembers
 * is a thin wrapper around the static injectPresenter, which callers can also use directly with a
 * value of their own.
 */
package com.beldalix.tenup.ui.fragment.club.equipments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubEquipmentsFragment_MembersInjector implements MembersInjector<ClubEquipmentsFragment> {
  public Provider<ClubEquipmentsFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ClubEquipmentsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ClubEquipmentsFragment instance,
      ClubEquipmentsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
