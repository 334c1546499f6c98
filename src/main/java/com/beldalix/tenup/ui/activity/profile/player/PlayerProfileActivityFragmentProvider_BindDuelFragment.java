/*
 * Registers a fragment-scoped Dagger subcomponent for DuelFragment that installs
 * DuelFragmentModule, and puts that subcomponent's factory into the class-keyed map of
 * AndroidInjector factories. An injector that looks up DuelFragment.class in the map gets a
 * factory that builds the subcomponent around the given fragment.
 */
package com.beldalix.tenup.ui.activity.profile.player;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.duel.DuelFragment;
import com.beldalix.tenup.ui.fragment.duel.DuelFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds {@link DuelFragment}'s subcomponent factory into the Android injector map.
 */
@dagger.Module(subcomponents = PlayerProfileActivityFragmentProvider_BindDuelFragment.DuelFragmentSubcomponent.class)
public abstract class PlayerProfileActivityFragmentProvider_BindDuelFragment {
  private PlayerProfileActivityFragmentProvider_BindDuelFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DuelFragment.class)
  public abstract AndroidInjector.Factory<?> bindDuelFragmentFactory(DuelFragmentSubcomponent.Factory builder);

  /**
   * Bindings scoped with PerFragment inside this subcomponent are cached per subcomponent
   * instance, and each create() call makes a new one.
   */
  @PerFragment
  @Subcomponent(modules = DuelFragmentModule.class)
  public interface DuelFragmentSubcomponent extends AndroidInjector<DuelFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DuelFragment> {
      @Override
      AndroidInjector<DuelFragment> create(@BindsInstance DuelFragment instance);
    }
  }
}
