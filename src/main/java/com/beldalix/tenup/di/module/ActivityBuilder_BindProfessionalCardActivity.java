/*
 * Makes ProfessionalCardActivity injectable by exposing its subcomponent to the installing
 * component and mapping the activity class to that subcomponent's factory.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.coach.CoachModules;
import com.beldalix.tenup.coach.ui.card.ProfessionalCardActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindProfessionalCardActivity.ProfessionalCardActivitySubcomponent.class)
public abstract class ActivityBuilder_BindProfessionalCardActivity {
  private ActivityBuilder_BindProfessionalCardActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ProfessionalCardActivity.class)
  public abstract AndroidInjector.Factory<?> bindProfessionalCardActivityFactory(
      ProfessionalCardActivitySubcomponent.Factory factory);

  @Subcomponent(modules = CoachModules.class)
  @PerActivity
  public interface ProfessionalCardActivitySubcomponent extends AndroidInjector<ProfessionalCardActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfessionalCardActivity> {
    }
  }
}
