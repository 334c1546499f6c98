/*
 * Dagger module that lets PaymentSuccessFromCartFragment receive injection. It registers a
 * @PerFragment subcomponent built from PaymentSuccessFromCartFragmentModule and adds that
 * subcomponent's factory to the class-keyed injector map, where the dispatching injector finds it
 * by the fragment's class.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmationcart.PaymentSuccessFromCartFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmationcart.PaymentSuccessFromCartFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityFragmentProvider_BindSuccessFromCartFragment.PaymentSuccessFromCartFragmentSubcomponent.class
)
public abstract class PaymentActivityFragmentProvider_BindSuccessFromCartFragment {
  /**
   * Private constructor; the module exists only for its abstract binding declarations.
   */
  private PaymentActivityFragmentProvider_BindSuccessFromCartFragment() {}

  /**
   * Adds the generated Factory to the map under PaymentSuccessFromCartFragment.class, typed as a
   * wildcard AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentSuccessFromCartFragment.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      PaymentSuccessFromCartFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = PaymentSuccessFromCartFragmentModule.class)
  public interface PaymentSuccessFromCartFragmentSubcomponent extends AndroidInjector<PaymentSuccessFromCartFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PaymentSuccessFromCartFragment> {
      @Override
      AndroidInjector<PaymentSuccessFromCartFragment> create(@BindsInstance PaymentSuccessFromCartFragment instance);
    }
  }
}
