/*
 * Makes StatsMatchActivity injectable by storing its subcomponent factory under the activity class
 * in the installing component's injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindStatsMatchActivity.StatsMatchActivitySubcomponent.class)
public abstract class ActivityBuilder_BindStatsMatchActivity {
  private ActivityBuilder_BindStatsMatchActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(StatsMatchActivity.class)
  public abstract AndroidInjector.Factory<?> bindStatsMatchActivityFactory(
      StatsMatchActivitySubcomponent.Factory factory);
  /**
   * No modules are declared. The activity can be injected only with parent-component bindings and
   * its own instance.
   */
  @Subcomponent
  @PerActivity
  public interface StatsMatchActivitySubcomponent extends AndroidInjector<StatsMatchActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StatsMatchActivity> {
    }
  }
}
