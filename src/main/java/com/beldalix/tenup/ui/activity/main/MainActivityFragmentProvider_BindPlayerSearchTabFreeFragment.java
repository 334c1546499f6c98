/*
 * Supplies the injector for PlayerSearchTabFreeFragment. It declares a PerFragment subcomponent
 * built from PlayerSearchTabFreeFragmentModule and binds that subcomponent's factory into the
 * injector map under the fragment's class. A dispatching lookup then creates one subcomponent per
 * fragment instance and injects it.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free.PlayerSearchTabFreeFragment;
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free.PlayerSearchTabFreeFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindPlayerSearchTabFreeFragment
            .PlayerSearchTabFreeFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindPlayerSearchTabFreeFragment {
  private MainActivityFragmentProvider_BindPlayerSearchTabFreeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PlayerSearchTabFreeFragment.class)
  public abstract AndroidInjector.Factory<?> bindPlayerSearchTabFreeFragment(
      PlayerSearchTabFreeFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings in PlayerSearchTabFreeFragmentModule live as long as this subcomponent, one
   * per fragment instance. Unscoped bindings are created again on each request.
   */
  @PerFragment
  @Subcomponent(modules = {PlayerSearchTabFreeFragmentModule.class})
  public interface PlayerSearchTabFreeFragmentSubcomponent
      extends AndroidInjector<PlayerSearchTabFreeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerSearchTabFreeFragment> {
      @Override
      AndroidInjector<PlayerSearchTabFreeFragment> create(
          @BindsInstance PlayerSearchTabFreeFragment instance);
    }
  }
}
