/*
 * Makes StatisticsFragment injectable through the AndroidInjector map by declaring a PerFragment
 * subcomponent that uses StatisticsFragmentModule and binding its factory into the map under
 * StatisticsFragment.class. When the injector finds that key, it calls the factory's create() with
 * the fragment and uses the resulting subcomponent to inject it.
 */
package com.beldalix.tenup.ui.activity.profile.player;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.stats.StatisticsFragment;
import com.beldalix.tenup.ui.fragment.stats.StatisticsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds {@link StatisticsFragment}'s subcomponent factory into the Android injector map.
 */
@dagger.Module(subcomponents = PlayerProfileActivityFragmentProvider_BindStatisticsFragment.StatisticsFragmentSubcomponent.class)
public abstract class PlayerProfileActivityFragmentProvider_BindStatisticsFragment {
  private PlayerProfileActivityFragmentProvider_BindStatisticsFragment() {}

  /**
   * Aliases the concrete subcomponent factory to the wildcard factory type used by the map; the
   * ClassKey must be unique for StatisticsFragment across the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(StatisticsFragment.class)
  public abstract AndroidInjector.Factory<?> bindStatisticsFragmentFactory(StatisticsFragmentSubcomponent.Factory builder);

  /**
   * A new subcomponent, with its own PerFragment-scoped instances, comes from each create() call.
   */
  @PerFragment
  @Subcomponent(modules = StatisticsFragmentModule.class)
  public interface StatisticsFragmentSubcomponent extends AndroidInjector<StatisticsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StatisticsFragment> {
      @Override
      AndroidInjector<StatisticsFragment> create(@BindsInstance StatisticsFragment instance);
    }
  }
}
