/*
 * Connects OffersLicenseFragment to dependency injection. It declares a scoped child subcomponent
 * using OffersLicenseFragmentModule and contributes that subcomponent's factory to the map keyed
 * by fragment class. When the fragment is injected, the factory receives the fragment, builds the
 * subcomponent and injects through it.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.offers.OffersLicenseFragment;
import com.beldalix.tenup.ui.fragment.offers.OffersLicenseFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindOffersLicenseFragment.OffersLicenseFragmentSubcomponent
            .class)
public abstract class MainActivityFragmentProvider_BindOffersLicenseFragment {
  private MainActivityFragmentProvider_BindOffersLicenseFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OffersLicenseFragment.class)
  public abstract AndroidInjector.Factory<?> bindOffersLicenseFragment(
      OffersLicenseFragmentSubcomponent.Factory builder);

  /**
   * Each create call makes a new subcomponent, so PerFragment-scoped values are not shared between
   * two OffersLicenseFragment instances.
   */
  @PerFragment
  @Subcomponent(modules = {OffersLicenseFragmentModule.class})
  public interface OffersLicenseFragmentSubcomponent extends AndroidInjector<OffersLicenseFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OffersLicenseFragment> {
      @Override
      AndroidInjector<OffersLicenseFragment> create(@BindsInstance OffersLicenseFragment instance);
    }
  }
}
