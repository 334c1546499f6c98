/*
 * Registers HomeFragment for injection. Its class keys a Factory whose subcomponents draw bindings
 * from HomeFragmentModule, one subcomponent per fragment.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.home.HomeFragment;
import com.beldalix.tenup.ui.fragment.home.HomeFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindHomeFragment.HomeFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindHomeFragment {
  private MainActivityFragmentProvider_BindHomeFragment() {}

  /**
   * Declaring the map value as the subcomponent's own Factory is what ties this key to this
   * subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeFragment.class)
  public abstract AndroidInjector.Factory<?> bindHomeFragmentFactory(
      HomeFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = HomeFragmentModule.class)
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeFragment> {
      /**
       * The fragment passed in is bound, so HomeFragmentModule providers may request it.
       */
      @Override
      AndroidInjector<HomeFragment> create(@BindsInstance HomeFragment instance);
    }
  }
}
