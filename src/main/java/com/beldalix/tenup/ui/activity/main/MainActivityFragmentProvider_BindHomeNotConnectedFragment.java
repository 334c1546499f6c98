/*
 * Enables injection of HomeNotConnectedFragment. The class-keyed entry points the parent's
 * injector map at a Factory, and each create call builds a @PerFragment subcomponent from
 * HomeNotConnectedFragmentModule.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedFragment;
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindHomeNotConnectedFragment.HomeNotConnectedFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindHomeNotConnectedFragment {
  private MainActivityFragmentProvider_BindHomeNotConnectedFragment() {}

  /**
   * A lookup by HomeNotConnectedFragment's class returns this Factory. A duplicate key elsewhere
   * in the same component would make Dagger reject the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeNotConnectedFragment.class)
  public abstract AndroidInjector.Factory<?> bindHomeNotConnectedFragmentFactory(
      HomeNotConnectedFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = HomeNotConnectedFragmentModule.class)
  public interface HomeNotConnectedFragmentSubcomponent extends AndroidInjector<HomeNotConnectedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeNotConnectedFragment> {
      @Override
      AndroidInjector<HomeNotConnectedFragment> create(
          @BindsInstance HomeNotConnectedFragment instance);
    }
  }
}
