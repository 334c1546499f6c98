/*
 * Gives a TournoiFragment its presenter, taken from presenterProvider on each injectMembers call;
 * no tracking plan is set.
 */
package com.beldalix.tenup.ui.fragment.tournoi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TournoiFragment_MembersInjector implements MembersInjector<TournoiFragment> {
  public Provider<TournoiFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TournoiFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites any presenter the fragment already holds.
   */
  public static void injectPresenter(TournoiFragment instance,
      TournoiFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
