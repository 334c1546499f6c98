/*
 * Connects CalendarActivity to dagger.android injection. The module declares a subcomponent whose
 * Factory is bound into the injector map under the activity's class key, and that subcomponent
 * pulls in CalendarActivityModule so its bindings share the PerActivity scope.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.calendar.CalendarActivity;
import com.beldalix.tenup.ui.activity.calendar.CalendarActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindCalendarActivity.CalendarActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCalendarActivity {
  private ActivityBuilder_BindCalendarActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CalendarActivity.class)
  public abstract AndroidInjector.Factory<?> bindCalendarActivity(
      CalendarActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(modules = CalendarActivityModule.class)
  public interface CalendarActivitySubcomponent extends AndroidInjector<CalendarActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarActivity> {
      /**
       * The created activity is supplied as a bound instance for injection.
       */
      @Override
      AndroidInjector<CalendarActivity> create(@BindsInstance CalendarActivity instance);
    }
  }
}
