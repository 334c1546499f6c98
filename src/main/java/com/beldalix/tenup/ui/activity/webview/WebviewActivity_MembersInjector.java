/*
 * Sets the viewModelFactory field of a WebviewActivity from a provider. injectMembers fetches the
 * value and passes it to the static setter, which can also be used directly.
 */
package com.beldalix.tenup.ui.activity.webview;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebviewActivity_MembersInjector implements MembersInjector<WebviewActivity> {
  /**
   * Null until assigned; if injectMembers runs first, it throws NullPointerException.
   */
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(WebviewActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WebviewActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
