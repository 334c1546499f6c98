/*
 * Gives a MatchFreeActivity its presenter, taken from one provider.
 */
package com.beldalix.tenup.ui.activity.match.free;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchFreeActivity_MembersInjector implements MembersInjector<MatchFreeActivity> {
  public Provider presenterProvider;

  @Override
  public void injectMembers(MatchFreeActivity instance){
    // Only the presenter field is injected here.
    injectPresenter(instance, (MatchFreeActivityContract.Presenter) presenterProvider.get());
    }

  public static void injectPresenter(MatchFreeActivity instance,
      MatchFreeActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
