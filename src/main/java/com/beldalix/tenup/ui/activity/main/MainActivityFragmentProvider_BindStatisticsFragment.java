/*
 * Wires StatisticsFragment into dagger.android. A child subcomponent built from
 * StatisticsFragmentModule is declared here, and its factory is contributed to the class-keyed
 * injector map. Injecting a StatisticsFragment creates one subcomponent around that instance.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.stats.StatisticsFragment;
import com.beldalix.tenup.ui.fragment.stats.StatisticsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindStatisticsFragment.StatisticsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindStatisticsFragment {
  private MainActivityFragmentProvider_BindStatisticsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(StatisticsFragment.class)
  public abstract AndroidInjector.Factory<?> bindStatisticsFragment(
      StatisticsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {StatisticsFragmentModule.class})
  public interface StatisticsFragmentSubcomponent extends AndroidInjector<StatisticsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StatisticsFragment> {
      @Override
      AndroidInjector<StatisticsFragment> create(@BindsInstance StatisticsFragment instance);
    }
  }
}
