/*
 * Lets the enclosing component inject AccountFragment. The map entry keys a subcomponent Factory
 * by the fragment's class, and that Factory builds one subcomponent per fragment from
 * AccountFragmentModule.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.account.AccountFragment;
import com.beldalix.tenup.ui.fragment.account.AccountFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declaring the subcomponent here lets Dagger supply its Factory to the binding below.
 */
@dagger.Module(subcomponents = MainActivityFragmentProvider_BindAccountFragment.AccountFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindAccountFragment {
  private MainActivityFragmentProvider_BindAccountFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AccountFragment.class)
  public abstract AndroidInjector.Factory<?> bindAccountFragmentFactory(
      AccountFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = AccountFragmentModule.class)
  public interface AccountFragmentSubcomponent extends AndroidInjector<AccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountFragment> {
      @Override
      AndroidInjector<AccountFragment> create(
          @BindsInstance AccountFragment instance);
    }
  }
}
