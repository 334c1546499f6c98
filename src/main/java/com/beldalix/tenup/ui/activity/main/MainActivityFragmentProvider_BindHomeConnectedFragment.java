/*
 * Maps HomeConnectedFragment's class to a Factory for a per-fragment subcomponent.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindHomeConnectedFragment.HomeConnectedFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindHomeConnectedFragment {
  private MainActivityFragmentProvider_BindHomeConnectedFragment() {}

  /**
   * The method is abstract and has no body. Dagger reads its parameter type to know which Factory
   * to store under the class key.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeConnectedFragment.class)
  public abstract AndroidInjector.Factory<?> bindHomeConnectedFragmentFactory(
      HomeConnectedFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface HomeConnectedFragmentSubcomponent extends AndroidInjector<HomeConnectedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeConnectedFragment> {
      /**
       * Returns a new injector for this fragment on every call.
       */
      @Override
      AndroidInjector<HomeConnectedFragment> create(
          @BindsInstance HomeConnectedFragment instance);
    }
  }
}
