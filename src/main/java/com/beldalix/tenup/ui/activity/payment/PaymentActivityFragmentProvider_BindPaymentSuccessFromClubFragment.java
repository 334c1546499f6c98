/*
 * Dagger module letting PaymentSuccessFromClubFragment be injected through dagger.android. It
 * names a subcomponent, adds the subcomponent's factory to the class-keyed map of injector
 * factories, and lets that subcomponent take bindings from PaymentSuccessFromClubFragmentModule.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmation_club.PaymentSuccessFromClubFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmation_club.PaymentSuccessFromClubFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityFragmentProvider_BindPaymentSuccessFromClubFragment.PaymentSuccessFromClubFragmentSubcomponent.class
)
public abstract class PaymentActivityFragmentProvider_BindPaymentSuccessFromClubFragment {
  /**
   * Private constructor: this class only carries abstract binding declarations for Dagger.
   */
  private PaymentActivityFragmentProvider_BindPaymentSuccessFromClubFragment() {}

  /**
   * Multibinding entry keyed by PaymentSuccessFromClubFragment.class; the Factory parameter type
   * selects which subcomponent factory is exposed as the map's value.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentSuccessFromClubFragment.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      PaymentSuccessFromClubFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = PaymentSuccessFromClubFragmentModule.class)
  public interface PaymentSuccessFromClubFragmentSubcomponent extends AndroidInjector<PaymentSuccessFromClubFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PaymentSuccessFromClubFragment> {
      @Override
      AndroidInjector<PaymentSuccessFromClubFragment> create(@BindsInstance PaymentSuccessFromClubFragment instance);
    }
  }
}
