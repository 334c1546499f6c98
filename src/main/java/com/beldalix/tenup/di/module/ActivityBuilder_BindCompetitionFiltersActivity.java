/*
 * Lets CompetitionFiltersActivity be injected through a per-activity child graph. The module lists
 * the subcomponent so its factory can be bound. The IntoMap binding files that factory under the
 * activity's class, where dagger.android finds it by lookup.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.competition.filter.CompetitionFiltersActivity;
import com.beldalix.tenup.ui.activity.competition.filter.CompetitionFiltersActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindCompetitionFiltersActivity
.CompetitionFiltersActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCompetitionFiltersActivity {
  private ActivityBuilder_BindCompetitionFiltersActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CompetitionFiltersActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      CompetitionFiltersActivitySubcomponent.Factory builder);

  /**
   * Scope PerActivity on the subcomponent allows CompetitionFiltersActivityModule to declare
   * PerActivity bindings, which then live as long as one created subcomponent.
   */
  @PerActivity
  @Subcomponent(
      modules = {
          CompetitionFiltersActivityModule.class
      }
  )
  public interface CompetitionFiltersActivitySubcomponent extends
      AndroidInjector<CompetitionFiltersActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CompetitionFiltersActivity> {
      @Override
      AndroidInjector<CompetitionFiltersActivity> create(
          @BindsInstance CompetitionFiltersActivity instance);
    }
  }
}
