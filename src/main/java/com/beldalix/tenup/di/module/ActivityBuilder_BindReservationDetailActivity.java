/*
 * Registers ReservationDetailActivity for class-keyed injection: the parent component gains its
 * subcomponent, and the map entry routes injection of that class to it.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.reservationdetail.ReservationDetailActivity;
import com.beldalix.tenup.ui.activity.reservationdetail.ReservationDetailActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindReservationDetailActivity.ReservationDetailActivitySubcomponent.class)
public abstract class ActivityBuilder_BindReservationDetailActivity {
  private ActivityBuilder_BindReservationDetailActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ReservationDetailActivity.class)
  public abstract AndroidInjector.Factory<?> bindReservationDetailActivityFactory(
      ReservationDetailActivitySubcomponent.Factory factory);

  @Subcomponent(modules = ReservationDetailActivityModule.class)
  @PerActivity
  public interface ReservationDetailActivitySubcomponent extends AndroidInjector<ReservationDetailActivity> {
    /**
     * The factory's create method takes the activity instance and makes it available to
     * ReservationDetailActivityModule's bindings inside the fresh subcomponent it builds.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReservationDetailActivity> {
    }
  }
}
