/*
 * Declares a PerFragment Dagger subcomponent for PlayerFragment, built with PlayerFragmentModule,
 * and contributes its factory to the AndroidInjector map under the PlayerFragment class key. A
 * lookup for PlayerFragment.class in that map yields the factory, whose create() builds the
 * subcomponent around the supplied fragment.
 */
package com.beldalix.tenup.ui.activity.profile.player;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.player.PlayerFragment;
import com.beldalix.tenup.ui.fragment.profile.player.PlayerFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds {@link PlayerFragment}'s subcomponent factory into the Android injector map.
 */
@dagger.Module(subcomponents = PlayerProfileActivityFragmentProvider_BindPlayerFragment.PlayerFragmentSubcomponent.class)
public abstract class PlayerProfileActivityFragmentProvider_BindPlayerFragment {
  private PlayerProfileActivityFragmentProvider_BindPlayerFragment() {}

  /**
   * The wildcard return type lets factories for different fragment types share one map; the key,
   * not the factory type, selects this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(PlayerFragment.class)
  public abstract AndroidInjector.Factory<?> bindPlayerFragmentFactory(PlayerFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings from PlayerFragmentModule are shared only within one instance of this
   * subcomponent.
   */
  @PerFragment
  @Subcomponent(modules = PlayerFragmentModule.class)
  public interface PlayerFragmentSubcomponent extends AndroidInjector<PlayerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerFragment> {
      /**
       * The fragment passed here is bound as an instance and can be injected inside the
       * subcomponent.
       */
      @Override
      AndroidInjector<PlayerFragment> create(@BindsInstance PlayerFragment instance);
    }
  }
}
