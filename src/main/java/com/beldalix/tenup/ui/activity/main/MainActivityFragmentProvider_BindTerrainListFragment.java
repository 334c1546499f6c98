/*
 * Sets up injection for TerrainListFragment. It declares a scoped child subcomponent using
 * TerrainListFragmentModule and binds that subcomponent's factory into the injector map under the
 * fragment's class. Each fragment instance injected this way gets its own subcomponent.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragment;
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindTerrainListFragment.TerrainListFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindTerrainListFragment {
  private MainActivityFragmentProvider_BindTerrainListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TerrainListFragment.class)
  public abstract AndroidInjector.Factory<?> bindTerrainListFragment(
      TerrainListFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {TerrainListFragmentModule.class})
  public interface TerrainListFragmentSubcomponent extends AndroidInjector<TerrainListFragment> {
    // The factory's single create method receives the fragment. @BindsInstance makes that object a
    // binding of the new subcomponent.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TerrainListFragment> {
      @Override
      AndroidInjector<TerrainListFragment> create(@BindsInstance TerrainListFragment instance);
    }
  }
}
