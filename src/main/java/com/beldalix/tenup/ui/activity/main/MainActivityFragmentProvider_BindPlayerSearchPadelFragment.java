/*
 * Registers injection for PlayerSearchPadelFragment. A subcomponent carrying
 * PlayerSearchPadelFragmentModule is declared as a child of the installing component. Its factory
 * goes into the class-keyed injector map, and each lookup builds one subcomponent around the given
 * fragment instance.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.playersearch.padel.PlayerSearchPadelFragment;
import com.beldalix.tenup.ui.fragment.playersearch.padel.PlayerSearchPadelFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindPlayerSearchPadelFragment
            .PlayerSearchPadelFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindPlayerSearchPadelFragment {
  private MainActivityFragmentProvider_BindPlayerSearchPadelFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PlayerSearchPadelFragment.class)
  public abstract AndroidInjector.Factory<?> bindPlayerSearchPadelFragment(
      PlayerSearchPadelFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {PlayerSearchPadelFragmentModule.class})
  public interface PlayerSearchPadelFragmentSubcomponent
      extends AndroidInjector<PlayerSearchPadelFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerSearchPadelFragment> {
      @Override
      AndroidInjector<PlayerSearchPadelFragment> create(
          @BindsInstance PlayerSearchPadelFragment instance);
    }
  }
}
