/*
 * Dagger module wiring injection for PaymentPaymentStepFragment. It declares a @PerFragment
 * subcomponent built from PaymentPaymentStepFragmentModule and contributes that subcomponent's
 * factory to the class-keyed injector map, where the dispatching injector looks up the fragment's
 * class.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.payment.PaymentPaymentStepFragment;
import com.beldalix.tenup.ui.fragment.payment.PaymentPaymentStepFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityFragmentProvider_BindPaymentPaymentStepFragment.PaymentPaymentStepFragmentSubcomponent.class
)
public abstract class PaymentActivityFragmentProvider_BindPaymentPaymentStepFragment {
  private PaymentActivityFragmentProvider_BindPaymentPaymentStepFragment() {}

  /**
   * Binds the generated Factory under the PaymentPaymentStepFragment class key; a second entry
   * with the same key in one map would be rejected by Dagger.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentPaymentStepFragment.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      PaymentPaymentStepFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = PaymentPaymentStepFragmentModule.class)
  public interface PaymentPaymentStepFragmentSubcomponent extends AndroidInjector<PaymentPaymentStepFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PaymentPaymentStepFragment> {
      /**
       * The fragment given here is bound into the graph, so its own bindings can depend on it.
       */
      @Override
      AndroidInjector<PaymentPaymentStepFragment> create(@BindsInstance PaymentPaymentStepFragment instance);
    }
  }
}
