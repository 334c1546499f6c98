/*
 * Dagger module providing injection for PaymentSuccessFromLicenseFragment. A @PerFragment
 * subcomponent using PaymentSuccessFromLicenseFragmentModule is declared, and its factory is
 * contributed to the injector map keyed by fragment class, so the dispatching injector can resolve
 * one when that fragment requests injection.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmationlicense.PaymentSuccessFromLicenseFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmationlicense.PaymentSuccessFromLicenseFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityFragmentProvider_BindPaymentSuccessFromLicenseFragment.PaymentSuccessFromLicenseFragmentSubcomponent.class
)
public abstract class PaymentActivityFragmentProvider_BindPaymentSuccessFromLicenseFragment {
  /**
   * Never instantiated; Dagger only reads the abstract bindings.
   */
  private PaymentActivityFragmentProvider_BindPaymentSuccessFromLicenseFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PaymentSuccessFromLicenseFragment.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      PaymentSuccessFromLicenseFragmentSubcomponent.Factory builder);

  /**
   * Scope annotation ties scoped bindings to one subcomponent instance, one per fragment injected.
   */
  @PerFragment
  @Subcomponent(modules = PaymentSuccessFromLicenseFragmentModule.class)
  public interface PaymentSuccessFromLicenseFragmentSubcomponent extends AndroidInjector<PaymentSuccessFromLicenseFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PaymentSuccessFromLicenseFragment> {
      /**
       * The fragment handed to create becomes a bound instance other bindings in this subcomponent
       * can request.
       */
      @Override
      AndroidInjector<PaymentSuccessFromLicenseFragment> create(@BindsInstance PaymentSuccessFromLicenseFragment instance);
    }
  }
}
