/*
 * Adds ConfirmationPaymentActivity to the activities dagger.android can inject. A subcomponent is
 * declared under the installing component, and its factory is bound into the class-keyed injector
 * map for lookup at injection time.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.payment.ConfirmationPaymentActivity;
import com.beldalix.tenup.ui.activity.payment.ConfirmationPaymentActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindConfirmationPaymentActivity
.ConfirmationPaymentActivitySubcomponent.class)
public abstract class ActivityBuilder_BindConfirmationPaymentActivity {
  private ActivityBuilder_BindConfirmationPaymentActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ConfirmationPaymentActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ConfirmationPaymentActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(
      modules = {
          ConfirmationPaymentActivityModule.class
      }
  )
  public interface ConfirmationPaymentActivitySubcomponent extends
      AndroidInjector<ConfirmationPaymentActivity> {
    // Each create call with an activity returns a new subcomponent, so two open instances of this
    // activity never share PerActivity objects from ConfirmationPaymentActivityModule.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConfirmationPaymentActivity> {
      @Override
      AndroidInjector<ConfirmationPaymentActivity> create(
          @BindsInstance ConfirmationPaymentActivity instance);
    }
  }
}
