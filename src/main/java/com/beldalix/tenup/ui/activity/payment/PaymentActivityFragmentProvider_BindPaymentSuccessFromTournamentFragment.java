/*
 * Dagger module hooking PaymentSuccessFromTournamentFragment into dagger.android injection. It
 * declares a subcomponent built from PaymentSuccessFromTournamentFragmentModule with @PerFragment
 * scope and contributes the subcomponent's factory to the injector map keyed by fragment class,
 * from which the dispatching injector picks the matching factory.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmationtournament.PaymentSuccessFromTournamentFragment;
import com.beldalix.tenup.ui.fragment.payment.confirmationtournament.PaymentSuccessFromTournamentFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityFragmentProvider_BindPaymentSuccessFromTournamentFragment.PaymentSuccessFromTournamentFragmentSubcomponent.class
)
public abstract class PaymentActivityFragmentProvider_BindPaymentSuccessFromTournamentFragment {
  /**
   * Kept private: Dagger uses the abstract bindings and never needs an instance of this module.
   */
  private PaymentActivityFragmentProvider_BindPaymentSuccessFromTournamentFragment() {}

  /**
   * The ClassKey must name the same fragment type the subcomponent injects, or a lookup by class
   * would return a factory for another type.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentSuccessFromTournamentFragment.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      PaymentSuccessFromTournamentFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings here last for one subcomponent, created each time a fragment instance is
   * injected.
   */
  @PerFragment
  @Subcomponent(modules = PaymentSuccessFromTournamentFragmentModule.class)
  public interface PaymentSuccessFromTournamentFragmentSubcomponent extends AndroidInjector<PaymentSuccessFromTournamentFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PaymentSuccessFromTournamentFragment> {
      /**
       * Binding the incoming fragment lets this subcomponent's modules depend on that exact
       * instance.
       */
      @Override
      AndroidInjector<PaymentSuccessFromTournamentFragment> create(@BindsInstance PaymentSuccessFromTournamentFragment instance);
    }
  }
}
