/*
 * Registers BlankFragment for injection by mapping its class to a Factory for a subcomponent built
 * with BlankFragmentModule.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.BlankFragment;
import com.beldalix.tenup.ui.fragment.BlankFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindBlankFragment.BlankFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindBlankFragment {
  /**
   * The private constructor blocks instances. Dagger only reads the abstract method and the
   * annotations.
   */
  private MainActivityFragmentProvider_BindBlankFragment() {}

  /**
   * A lookup by a fragment's runtime class finds this entry. Two entries with the same class key
   * in one component make Dagger reject the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(BlankFragment.class)
  public abstract AndroidInjector.Factory<?> bindBlankFragmentFactory(BlankFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = BlankFragmentModule.class)
  public interface BlankFragmentSubcomponent extends AndroidInjector<BlankFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BlankFragment> {
      @Override
      AndroidInjector<BlankFragment> create(@BindsInstance BlankFragment instance);
    }
  }
}
