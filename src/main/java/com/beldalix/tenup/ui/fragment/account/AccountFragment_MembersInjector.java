/*
 * Fills four fields of an AccountFragment from matching providers: trackingPlan, presenter,
 * viewModelFactory and didomiUtils. injectMembers reads each provider once and passes the value to
 * a static setter. The setters only assign the field and can be called alone.
 */
package com.beldalix.tenup.ui.fragment.account;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.utils.DidomiUtils;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  /**
   * Typed as the contract's Presenter interface, so any implementation from the provider is
   * accepted, not only AccountFragmentPresenter.
   */
  public Provider<AccountFragmentContract.Presenter> presenterProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<DidomiUtils> didomiUtilsProvider;

  @Override
  public void injectMembers(AccountFragment instance) {
    // Fields are set in this order. If a provider throws, fields set before it keep their values
    // and later ones stay unset.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDidomiUtils(instance, didomiUtilsProvider.get());
  }

  public static void injectTrackingPlan(AccountFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(AccountFragment instance,
      AccountFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewModelFactory(AccountFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDidomiUtils(AccountFragment instance, DidomiUtils didomiUtils) {
    instance.didomiUtils = didomiUtils;
  }
}
