/*
 * Registers a child injector for ConfirmReservationClubActivity. This module attaches the
 * subcomponent to the component that installs it and contributes the subcomponent's factory to the
 * map of activity injectors, keyed by class. The factory receives the activity, binds it as an
 * instance, and returns an injector backed by ConfirmReservationClubActivityModule.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.confirm.ConfirmReservationClubActivity;
import com.beldalix.tenup.ui.activity.club.confirm.ConfirmReservationClubActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindConfirmReservationClubActivity
.ConfirmReservationClubActivitySubcomponent.class)
public abstract class ActivityBuilder_BindConfirmReservationClubActivity {
  /**
   * Never instantiated, since the class exists only to carry binding declarations.
   */
  private ActivityBuilder_BindConfirmReservationClubActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ConfirmReservationClubActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ConfirmReservationClubActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(
      modules = {
          ConfirmReservationClubActivityModule.class
      }
  )
  public interface ConfirmReservationClubActivitySubcomponent extends
      AndroidInjector<ConfirmReservationClubActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConfirmReservationClubActivity> {
      @Override
      AndroidInjector<ConfirmReservationClubActivity> create(
          @BindsInstance ConfirmReservationClubActivity instance);
    }
  }
}
