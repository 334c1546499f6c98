/*
 * Wires CompetitionDetailActivity into dagger.android. Installing this module adds a subcomponent
 * beneath the current component and places its factory in the activity-class map. Injecting that
 * activity therefore goes through create and then MyCompetitionDetailModule.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.CompetitionDetailActivity;
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.MyCompetitionDetailModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindCompetitionDetailActivity
.CompetitionDetailActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCompetitionDetailActivity {
  private ActivityBuilder_BindCompetitionDetailActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CompetitionDetailActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      CompetitionDetailActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(
      modules = {
          MyCompetitionDetailModule.class
      }
  )
  public interface CompetitionDetailActivitySubcomponent extends
      AndroidInjector<CompetitionDetailActivity> {
    // The Factory is what the map stores. The dispatching injector calls create with the activity
    // being injected, and the resulting injector then performs field injection on that same
    // instance.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CompetitionDetailActivity> {
      @Override
      AndroidInjector<CompetitionDetailActivity> create(
          @BindsInstance CompetitionDetailActivity instance);
    }
  }
}
