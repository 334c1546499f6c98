/*
 * Gives an AddPlayerFormuleActivity its presenter by copying one provider's value into the
 * activity's presenter field; the static helper does the same with a value supplied directly.
 */
package com.beldalix.tenup.ui.activity.court;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AddPlayerFormuleActivity_MembersInjector implements MembersInjector<AddPlayerFormuleActivity> {
  public Provider<AddPlayerFormuleActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(AddPlayerFormuleActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddPlayerFormuleActivity instance,
      AddPlayerFormuleActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
