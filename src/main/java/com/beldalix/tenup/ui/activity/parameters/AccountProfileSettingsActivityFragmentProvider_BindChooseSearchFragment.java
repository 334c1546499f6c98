/*
 * Registers how ChooseSearchFragment instances get injected through dagger.android. The module
 * declares a subcomponent whose factory is bound into a map keyed by the fragment's class. A
 * DispatchingAndroidInjector can look up that map to create a per-fragment injector built from
 * ChooseSearchFragmentModule.
 */
package com.beldalix.tenup.ui.activity.parameters;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.search.ChooseSearchFragment;
import com.beldalix.tenup.ui.fragment.profile.search.ChooseSearchFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module binding the injector factory of {@link ChooseSearchFragment}.
 */
@Module(
    subcomponents = {
        AccountProfileSettingsActivityFragmentProvider_BindChooseSearchFragment.ChooseSearchFragmentSubcomponent.class
    }
)
public abstract class AccountProfileSettingsActivityFragmentProvider_BindChooseSearchFragment {

  // Private so the abstract module class is never instantiated; it holds only binding
  // declarations.
  private AccountProfileSettingsActivityFragmentProvider_BindChooseSearchFragment() {
  }

  // Adds the subcomponent factory to the multibound map under the ChooseSearchFragment class key.
  // Dagger rejects a second binding under the same key as a duplicate.
  @Binds
  @IntoMap
  @ClassKey(ChooseSearchFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseSearchFragmentFactory(
      ChooseSearchFragmentSubcomponent.Factory builder);

  // Bindings scoped with PerFragment live as long as one instance of this subcomponent, and
  // dagger.android creates one per injected fragment.
  @PerFragment
  @Subcomponent(modules = {ChooseSearchFragmentModule.class})
  public interface ChooseSearchFragmentSubcomponent extends AndroidInjector<ChooseSearchFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChooseSearchFragment> {


      /**
       * BindsInstance places the fragment being injected into the subcomponent graph, so
       * ChooseSearchFragmentModule bindings can depend on it.
       */
      @Override
      abstract AndroidInjector<ChooseSearchFragment> create(@BindsInstance ChooseSearchFragment instance);
    }
  }
}
