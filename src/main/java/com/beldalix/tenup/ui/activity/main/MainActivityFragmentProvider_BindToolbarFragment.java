/*
 * Enables injection for ToolbarFragment. It declares a child subcomponent with
 * ToolbarFragmentModule and contributes that subcomponent's factory to the injector map keyed by
 * fragment class. Each lookup builds a subcomponent around the given fragment and injects it.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.toolbar.ToolbarFragment;
import com.beldalix.tenup.ui.fragment.toolbar.ToolbarFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindToolbarFragment.ToolbarFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindToolbarFragment {
  private MainActivityFragmentProvider_BindToolbarFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ToolbarFragment.class)
  public abstract AndroidInjector.Factory<?> bindToolbarFragment(
      ToolbarFragmentSubcomponent.Factory builder);

  /**
   * Each ToolbarFragment instance gets a separate subcomponent, so scoped values are never shared
   * between toolbars.
   */
  @PerFragment
  @Subcomponent(modules = {ToolbarFragmentModule.class})
  public interface ToolbarFragmentSubcomponent extends AndroidInjector<ToolbarFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ToolbarFragment> {
      @Override
      AndroidInjector<ToolbarFragment> create(@BindsInstance ToolbarFragment instance);
    }
  }
}
