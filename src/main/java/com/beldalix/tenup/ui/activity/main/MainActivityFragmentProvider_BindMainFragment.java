/*
 * Adds MainFragment to the parent component's class-keyed injector map, backed by a subcomponent
 * Factory that uses MainFragmentModule.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.main.MainFragment;
import com.beldalix.tenup.ui.fragment.main.MainFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindMainFragment.MainFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindMainFragment {
  /**
   * The private constructor prevents instances. The abstract class exists only for Dagger to read.
   */
  private MainActivityFragmentProvider_BindMainFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MainFragment.class)
  public abstract AndroidInjector.Factory<?> bindMainFragmentFactory(
      MainFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = MainFragmentModule.class)
  public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainFragment> {
      /**
       * The given fragment becomes a binding inside the new subcomponent.
       */
      @Override
      AndroidInjector<MainFragment> create(@BindsInstance MainFragment instance);
    }
  }
}
