/*
 * Makes ReservationCalendarActivity injectable through a subcomponent exposed to the installing
 * component, with its factory stored under the activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.reservationcalendar.ReservationCalendarActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindReservationCalendarActivity.ReservationCalendarActivitySubcomponent.class)
public abstract class ActivityBuilder_BindReservationCalendarActivity {
  private ActivityBuilder_BindReservationCalendarActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ReservationCalendarActivity.class)
  public abstract AndroidInjector.Factory<?> bindReservationCalendarActivityFactory(
      ReservationCalendarActivitySubcomponent.Factory factory);
  /**
   * With no modules listed, this subcomponent adds nothing beyond the activity instance. Every
   * other dependency must already be bound in a parent component.
   */
  @Subcomponent
  @PerActivity
  public interface ReservationCalendarActivitySubcomponent extends AndroidInjector<ReservationCalendarActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReservationCalendarActivity> {
    }
  }
}
