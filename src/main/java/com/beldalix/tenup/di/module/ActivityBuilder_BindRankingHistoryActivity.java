/*
 * Makes RankingHistoryActivity injectable by handing its subcomponent to the installing component
 * and mapping the activity class to that subcomponent's factory.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.ranking.RankingHistoryActivity;
import com.beldalix.tenup.ui.activity.ranking.RankingHistoryActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindRankingHistoryActivity.RankingHistoryActivitySubcomponent.class)
public abstract class ActivityBuilder_BindRankingHistoryActivity {
  private ActivityBuilder_BindRankingHistoryActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(RankingHistoryActivity.class)
  public abstract AndroidInjector.Factory<?> bindRankingHistoryActivityFactory(
      RankingHistoryActivitySubcomponent.Factory factory);

  @Subcomponent(modules = RankingHistoryActivityModule.class)
  @PerActivity
  public interface RankingHistoryActivitySubcomponent extends AndroidInjector<RankingHistoryActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RankingHistoryActivity> {
    }
  }
}
