/*
 * Provides the injector for TerrainsFragment. A subcomponent carrying TerrainsFragmentModule is
 * declared as a child of the installing component. Its factory is placed in the map keyed by
 * TerrainsFragment.class, and the dispatching injector uses it for every TerrainsFragment it
 * injects.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.terrains.TerrainsFragment;
import com.beldalix.tenup.ui.fragment.terrains.TerrainsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindTerrainsFragment.TerrainsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindTerrainsFragment {
  private MainActivityFragmentProvider_BindTerrainsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TerrainsFragment.class)
  public abstract AndroidInjector.Factory<?> bindTerrainsFragment(
      TerrainsFragmentSubcomponent.Factory builder);

  /**
   * PerFragment-scoped bindings in TerrainsFragmentModule are held once per created subcomponent.
   */
  @PerFragment
  @Subcomponent(modules = {TerrainsFragmentModule.class})
  public interface TerrainsFragmentSubcomponent extends AndroidInjector<TerrainsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TerrainsFragment> {
      @Override
      AndroidInjector<TerrainsFragment> create(@BindsInstance TerrainsFragment instance);
    }
  }
}
