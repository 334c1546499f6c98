/*
 * Registers the injector for CourtFilterActivity. Installing this module declares a subcomponent
 * beneath the current component and binds its factory into the activity-class injector map, which
 * dagger.android searches when the activity requests injection.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.court.CourtFilterActivity;
import com.beldalix.tenup.ui.activity.court.CourtFilterActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindCourtFilterActivity.CourtFilterActivitySubcomponent
.class)
public abstract class ActivityBuilder_BindCourtFilterActivity {
  private ActivityBuilder_BindCourtFilterActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CourtFilterActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      CourtFilterActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(
      modules = {
          CourtFilterActivityModule.class
      }
  )
  public interface CourtFilterActivitySubcomponent extends AndroidInjector<CourtFilterActivity> {
    // The factory's create binds the incoming activity as an instance, letting
    // CourtFilterActivityModule inject the activity directly. It then returns the injector that
    // populates that activity's fields.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CourtFilterActivity> {
      @Override
      AndroidInjector<CourtFilterActivity> create(@BindsInstance CourtFilterActivity instance);
    }
  }
}
