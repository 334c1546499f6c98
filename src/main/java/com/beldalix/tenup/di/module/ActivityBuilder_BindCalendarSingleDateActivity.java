/*
 * Makes CalendarSingleDateActivity injectable through dagger.android. The subcomponent declared
 * here carries CalendarSingleDateActivityModule and PerActivity scope, and the @Binds @IntoMap
 * method stores its Factory in the injector map under the activity's class key, so a request for
 * that activity class reaches it.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.calendar.singleDate.CalendarSingleDateActivity;
import com.beldalix.tenup.ui.activity.calendar.singleDate.CalendarSingleDateActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindCalendarSingleDateActivity.CalendarSingleDateActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCalendarSingleDateActivity {
  /**
   * The private constructor keeps this holder of Dagger declarations from being instantiated.
   */
  private ActivityBuilder_BindCalendarSingleDateActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CalendarSingleDateActivity.class)
  public abstract AndroidInjector.Factory<?> bindCalendarSingleDateActivity(
      CalendarSingleDateActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(modules = CalendarSingleDateActivityModule.class)
  public interface CalendarSingleDateActivitySubcomponent
      extends AndroidInjector<CalendarSingleDateActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarSingleDateActivity> {
      @Override
      AndroidInjector<CalendarSingleDateActivity> create(
          @BindsInstance CalendarSingleDateActivity instance);
    }
  }
}
