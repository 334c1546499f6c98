/*
 * Registers RankingSimulationActivity under its class in the injector map, backed by a
 * subcomponent that the installing component gains.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.rankingsimulation.RankingSimulationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindRankingSimulationActivity.RankingSimulationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindRankingSimulationActivity {
  private ActivityBuilder_BindRankingSimulationActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(RankingSimulationActivity.class)
  public abstract AndroidInjector.Factory<?> bindRankingSimulationActivityFactory(
      RankingSimulationActivitySubcomponent.Factory factory);
  /**
   * No modules are declared. Fields injected into this activity must be satisfiable from the
   * parent component's bindings or from the activity instance itself.
   */
  @Subcomponent
  @PerActivity
  public interface RankingSimulationActivitySubcomponent extends AndroidInjector<RankingSimulationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RankingSimulationActivity> {
    }
  }
}
