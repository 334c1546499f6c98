/*
 * Hooks PlayerSearchTabNameFragment into dagger.android. The module declares a child subcomponent
 * using PlayerSearchTabNameFragmentModule and adds that subcomponent's factory to the map keyed by
 * fragment class. Injecting a fragment of that class looks up the factory, passes in the instance,
 * and injects through the new subcomponent.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name.PlayerSearchTabNameFragment;
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name.PlayerSearchTabNameFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindPlayerSearchTabNameFragment
            .PlayerSearchTabNameFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindPlayerSearchTabNameFragment {
  private MainActivityFragmentProvider_BindPlayerSearchTabNameFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PlayerSearchTabNameFragment.class)
  public abstract AndroidInjector.Factory<?> bindPlayerSearchTabNameFragment(
      PlayerSearchTabNameFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {PlayerSearchTabNameFragmentModule.class})
  public interface PlayerSearchTabNameFragmentSubcomponent
      extends AndroidInjector<PlayerSearchTabNameFragment> {
    // create is the only entry point. The fragment passed in becomes a bound instance, so module
    // providers requesting PlayerSearchTabNameFragment receive that same object.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerSearchTabNameFragment> {
      @Override
      AndroidInjector<PlayerSearchTabNameFragment> create(
          @BindsInstance PlayerSearchTabNameFragment instance);
    }
  }
}
