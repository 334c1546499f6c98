/*
 * Sets a MultiPickerActivity's presenter field. Each injectMembers call asks presenterProvider for
 * a presenter and passes it to the static injectPresenter, which only assigns the field.
 */
package com.beldalix.tenup.ui.activity.picker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiPickerActivity_MembersInjector implements MembersInjector<MultiPickerActivity> {
  public Provider<MultiPickerActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(MultiPickerActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MultiPickerActivity instance,
      MultiPickerActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
