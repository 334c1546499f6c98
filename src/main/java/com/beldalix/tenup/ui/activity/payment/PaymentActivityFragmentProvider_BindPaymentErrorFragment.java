/*
 * Dagger module that registers a subcomponent able to inject a PaymentErrorFragment. Its factory
 * goes into the multibound map keyed by fragment class, which a DispatchingAndroidInjector
 * consults to find the injector for a given fragment.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.payment.error.PaymentErrorFragment;
import com.beldalix.tenup.ui.fragment.payment.error.PaymentErrorFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityFragmentProvider_BindPaymentErrorFragment.PaymentErrorFragmentSubcomponent.class
)
public abstract class PaymentActivityFragmentProvider_BindPaymentErrorFragment {
  /**
   * Private so the module, made only of abstract bindings, is never instantiated.
   */
  private PaymentActivityFragmentProvider_BindPaymentErrorFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PaymentErrorFragment.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      PaymentErrorFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = PaymentErrorFragmentModule.class)
  public interface PaymentErrorFragmentSubcomponent extends AndroidInjector<PaymentErrorFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PaymentErrorFragment> {
      @Override
      AndroidInjector<PaymentErrorFragment> create(@BindsInstance PaymentErrorFragment instance);
    }
  }
}
