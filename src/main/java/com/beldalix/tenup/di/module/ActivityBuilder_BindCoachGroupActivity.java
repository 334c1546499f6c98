/*
 * Builds the injector for CoachMyGroupsActivity. The module declares a subcomponent and
 * contributes its factory to the class-keyed map that dagger.android searches when the activity
 * asks for injection.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.coach.CoachModules;
import com.beldalix.tenup.coach.ui.groups.CoachMyGroupsActivity;
import com.beldalix.tenup.coach.ui.groups.di.CoachMyGroupsFragmentProvider;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindCoachGroupActivity.CoachMyGroupsActivitySubcomponent
.class)
public abstract class ActivityBuilder_BindCoachGroupActivity {
  private ActivityBuilder_BindCoachGroupActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CoachMyGroupsActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      CoachMyGroupsActivitySubcomponent.Factory builder);

  /**
   * Unlike the single-module subcomponents, this one combines CoachModules and
   * CoachMyGroupsFragmentProvider. Their bindings are reachable here together with the activity
   * instance and the parent component's bindings.
   */
  @PerActivity
  @Subcomponent(
      modules = {
          CoachModules.class, CoachMyGroupsFragmentProvider
          .class
      }
  )
  public interface CoachMyGroupsActivitySubcomponent extends AndroidInjector<CoachMyGroupsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CoachMyGroupsActivity> {
      @Override
      AndroidInjector<CoachMyGroupsActivity> create(@BindsInstance CoachMyGroupsActivity instance);
    }
  }
}
