/*
 * Wires SingleCompetitionDetailActivity into injection by giving the installing component its
 * subcomponent and mapping the activity class to that subcomponent's factory.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.singlecompetitiondetail.SingleCompetitionDetailActivity;
import com.beldalix.tenup.ui.activity.singlecompetitiondetail.SingleCompetitionDetailActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindSingleCompetitionDetailActivity.SingleCompetitionDetailActivitySubcomponent.class)
public abstract class ActivityBuilder_BindSingleCompetitionDetailActivity {
  private ActivityBuilder_BindSingleCompetitionDetailActivity() {
  }

  /**
   * The parameter type is this activity's own Factory, which ties the map entry to the matching
   * subcomponent. The wildcard return type lets it share one map with the other activities.
   */
  @Binds
  @IntoMap
  @ClassKey(SingleCompetitionDetailActivity.class)
  public abstract AndroidInjector.Factory<?> bindSingleCompetitionDetailActivityFactory(
      SingleCompetitionDetailActivitySubcomponent.Factory factory);

  @Subcomponent(modules = SingleCompetitionDetailActivityModule.class)
  @PerActivity
  public interface SingleCompetitionDetailActivitySubcomponent extends AndroidInjector<SingleCompetitionDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SingleCompetitionDetailActivity> {
    }
  }
}
