/*
 * Registers an injector for AddMatchSimulationActivity with dagger.android: the module declares a
 * subcomponent, and the map binding below lets a request for that activity class reach the
 * subcomponent's factory. Lacking modules of its own, the subcomponent adds only the activity
 * instance to what its parent provides.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindAddMatchSimulationActivity.AddMatchSimulationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindAddMatchSimulationActivity {
  private ActivityBuilder_BindAddMatchSimulationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AddMatchSimulationActivity.class)
  public abstract AndroidInjector.Factory<?> bindAddMatchSimulationActivity(
      AddMatchSimulationActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent
  public interface AddMatchSimulationActivitySubcomponent
      extends AndroidInjector<AddMatchSimulationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddMatchSimulationActivity> {
      @Override
      AndroidInjector<AddMatchSimulationActivity> create(
          @BindsInstance AddMatchSimulationActivity instance);
    }
  }
}
