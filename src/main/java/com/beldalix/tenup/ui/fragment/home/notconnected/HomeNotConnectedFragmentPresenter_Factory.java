/*
 * Builds a HomeNotConnectedFragmentPresenter from the view and Context providers, calling get on
 * each every time a presenter is requested, with the view as the first constructor argument.
 */
package com.beldalix.tenup.ui.fragment.home.notconnected;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeNotConnectedFragmentPresenter_Factory
    implements Factory<HomeNotConnectedFragmentPresenter> {
  public Provider<Context> contextProvider;

  public Provider<HomeNotConnectedFragmentContract.View> viewProvider;

  @Override
  public HomeNotConnectedFragmentPresenter get() {
    return new HomeNotConnectedFragmentPresenter(viewProvider.get(), contextProvider.get());
  }
}
