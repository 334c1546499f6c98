/*
 * Makes ConfirmTournoiRegistrationActivity injectable through its own subcomponent. The module
 * declares the subcomponent as a child of the installing component. The map binding records the
 * subcomponent factory under the activity class, so dagger.android can locate it when the activity
 * requests injection.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.payment.ConfirmTournoiRegistrationActivity;
import com.beldalix.tenup.ui.activity.tournoi.payment.ConfirmTournoiRegistrationActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindConfirmTournoiRegistrationActivity
.ConfirmTournoiRegistrationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindConfirmTournoiRegistrationActivity {
  private ActivityBuilder_BindConfirmTournoiRegistrationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ConfirmTournoiRegistrationActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ConfirmTournoiRegistrationActivitySubcomponent.Factory builder);

  /**
   * ConfirmTournoiRegistrationActivityModule is installed in this subcomponent, so its bindings
   * see the activity instance and the parent bindings. PerActivity ones are kept once per created
   * subcomponent.
   */
  @PerActivity
  @Subcomponent(
      modules = {
          ConfirmTournoiRegistrationActivityModule.class
      }
  )
  public interface ConfirmTournoiRegistrationActivitySubcomponent extends
      AndroidInjector<ConfirmTournoiRegistrationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConfirmTournoiRegistrationActivity> {
      @Override
      AndroidInjector<ConfirmTournoiRegistrationActivity> create(
          @BindsInstance ConfirmTournoiRegistrationActivity instance);
    }
  }
}
