/*
 * Makes CheckInfoPaymentActivity injectable through dagger.android. The subcomponent declared here
 * installs CheckInfoPaymentModule and is PerActivity scoped, and its Factory is placed in the
 * injector map under the activity's class key so an injection request for that activity class
 * reaches it.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentActivity;
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindCheckInfoPaymentActivity.CheckInfoPaymentActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCheckInfoPaymentActivity {
  /**
   * The private constructor keeps this holder of Dagger declarations from being instantiated.
   */
  private ActivityBuilder_BindCheckInfoPaymentActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CheckInfoPaymentActivity.class)
  public abstract AndroidInjector.Factory<?> bindCheckInfoPaymentActivity(
      CheckInfoPaymentActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(modules = CheckInfoPaymentModule.class)
  public interface CheckInfoPaymentActivitySubcomponent
      extends AndroidInjector<CheckInfoPaymentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckInfoPaymentActivity> {
      /**
       * The activity passed here is bound for injection into module-provided objects.
       */
      @Override
      AndroidInjector<CheckInfoPaymentActivity> create(
          @BindsInstance CheckInfoPaymentActivity instance);
    }
  }
}
