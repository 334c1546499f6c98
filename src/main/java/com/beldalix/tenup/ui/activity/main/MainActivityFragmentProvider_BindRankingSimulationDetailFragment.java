/*
 * Makes RankingSimulationDetailFragment injectable from the component that installs this module.
 * It declares a child subcomponent and adds that subcomponent's factory to the injector map under
 * RankingSimulationDetailFragment.class, so one subcomponent is built per fragment instance.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.activity.rankingsimulation.RankingSimulationDetailFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindRankingSimulationDetailFragment
            .RankingSimulationDetailFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindRankingSimulationDetailFragment {
  private MainActivityFragmentProvider_BindRankingSimulationDetailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RankingSimulationDetailFragment.class)
  public abstract AndroidInjector.Factory<?> bindRankingSimulationDetailFragment(
      RankingSimulationDetailFragmentSubcomponent.Factory builder);

  /**
   * No modules are attached, so only the fragment instance and bindings inherited from the parent
   * component can satisfy this fragment's injected members.
   */
  @PerFragment
  @Subcomponent
  public interface RankingSimulationDetailFragmentSubcomponent
      extends AndroidInjector<RankingSimulationDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RankingSimulationDetailFragment> {
      @Override
      AndroidInjector<RankingSimulationDetailFragment> create(
          @BindsInstance RankingSimulationDetailFragment instance);
    }
  }
}
