/*
 * Hooks ClubEventActivity into dagger.android injection. Installing this module declares a child
 * subcomponent and adds its factory to the class-keyed injector map. An injection request for the
 * activity is routed to that factory, which builds a scoped graph around the instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.event.ClubEventActivity;
import com.beldalix.tenup.ui.activity.club.event.ClubEventActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindClubEventActivity.ClubEventActivitySubcomponent
.class)
public abstract class ActivityBuilder_BindClubEventActivity {
  private ActivityBuilder_BindClubEventActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ClubEventActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ClubEventActivitySubcomponent.Factory builder);

  /**
   * Bindings marked PerActivity in ClubEventActivityModule are shared within one subcomponent, so
   * each activity instance gets its own copies.
   */
  @PerActivity
  @Subcomponent(
      modules = {
          ClubEventActivityModule.class
      }
  )
  public interface ClubEventActivitySubcomponent extends AndroidInjector<ClubEventActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubEventActivity> {
      @Override
      AndroidInjector<ClubEventActivity> create(@BindsInstance ClubEventActivity instance);
    }
  }
}
