/*
 * Registers how a UserPaymentsFragment gets injected. It declares a subcomponent built with
 * UserPaymentsFragmentModule and binds that subcomponent's factory into a class-keyed map of
 * AndroidInjector factories. A dispatching injector can then look the factory up by the fragment's
 * class.
 */
package com.beldalix.tenup.ui.activity.userpayments;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.userpayments.UserPaymentsFragment;
import com.beldalix.tenup.ui.fragment.userpayments.UserPaymentsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = UserPaymentsActivityFragmentProvider_BindUserPaymentsFragment.UserPaymentsFragmentSubcomponent.class
)
public abstract class UserPaymentsActivityFragmentProvider_BindUserPaymentsFragment {
  /**
   * The private constructor means the class is never instantiated; it serves only to hold the
   * module's abstract binding and nested subcomponent.
   */
  private UserPaymentsActivityFragmentProvider_BindUserPaymentsFragment() {}

  /**
   * The map key is the fragment class, so a second binding under the same key would clash in the
   * map.
   */
  @Binds
  @IntoMap
  @ClassKey(UserPaymentsFragment.class)
  public abstract AndroidInjector.Factory<?> bindUserPaymentsFragmentFactory(UserPaymentsFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = UserPaymentsFragmentModule.class)
  @PerFragment
  public interface UserPaymentsFragmentSubcomponent extends AndroidInjector<UserPaymentsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserPaymentsFragment> {
      @Override
      AndroidInjector<UserPaymentsFragment> create(@BindsInstance UserPaymentsFragment instance);
    }
  }
}
