/*
 * Makes PaymentWebViewActivity injectable: the parent component that installs this module gets
 * this activity's subcomponent, and the subcomponent's factory is added to the injector map under
 * the activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewActivity;
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindPaymentWebViewActivity.PaymentWebViewActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPaymentWebViewActivity {
  private ActivityBuilder_BindPaymentWebViewActivity() {
  }

  /**
   * The injector is looked up by the activity's runtime class. If another installed module binds
   * the same class key, Dagger reports a duplicate map key error at build time.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentWebViewActivity.class)
  public abstract AndroidInjector.Factory<?> bindPaymentWebViewActivityFactory(
      PaymentWebViewActivitySubcomponent.Factory factory);

  @Subcomponent(modules = PaymentWebViewModule.class)
  @PerActivity
  public interface PaymentWebViewActivitySubcomponent extends AndroidInjector<PaymentWebViewActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentWebViewActivity> {
    }
  }
}
