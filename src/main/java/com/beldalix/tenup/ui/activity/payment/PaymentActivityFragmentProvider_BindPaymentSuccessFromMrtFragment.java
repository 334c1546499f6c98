/*
 * Dagger module that enables injecting PaymentSuccessFromMrtFragment. It declares a @PerFragment
 * subcomponent assembled from PaymentSuccessFromMrtFragmentModule and places that subcomponent's
 * factory in the class-keyed map consulted by the dispatching injector.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmationmrt.PaymentSuccessFromMrtFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmationmrt.PaymentSuccessFromMrtFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityFragmentProvider_BindPaymentSuccessFromMrtFragment.PaymentSuccessFromMrtFragmentSubcomponent.class
)
public abstract class PaymentActivityFragmentProvider_BindPaymentSuccessFromMrtFragment {
  /**
   * Private constructor because the class is abstract and holds only binding declarations.
   */
  private PaymentActivityFragmentProvider_BindPaymentSuccessFromMrtFragment() {}

  /**
   * Registers the subcomponent Factory under the PaymentSuccessFromMrtFragment class key so a
   * lookup by that class finds it.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentSuccessFromMrtFragment.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      PaymentSuccessFromMrtFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = PaymentSuccessFromMrtFragmentModule.class)
  public interface PaymentSuccessFromMrtFragmentSubcomponent extends AndroidInjector<PaymentSuccessFromMrtFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PaymentSuccessFromMrtFragment> {
      @Override
      AndroidInjector<PaymentSuccessFromMrtFragment> create(@BindsInstance PaymentSuccessFromMrtFragment instance);
    }
  }
}
