/*
 * Sets up class-keyed injection for ChooseSearchFragment. For each injected fragment, the factory
 * filed under that class creates a PerFragment subcomponent whose bindings come from
 * ChooseSearchFragmentModule and the parent graph.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.search.ChooseSearchFragment;
import com.beldalix.tenup.ui.fragment.profile.search.ChooseSearchFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseSearchFragment
            .ChooseSearchFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseSearchFragment {
  /**
   * The class only carries binding declarations, and the private constructor means it is never
   * instantiated.
   */
  private EnrichProfileActivityFragmentProvider_BindChooseSearchFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChooseSearchFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseSearchFragment(
      ChooseSearchFragmentSubcomponent.Factory builder);

  /**
   * A new subcomponent is made per injection, so a PerFragment object is not shared between two
   * ChooseSearchFragment instances.
   */
  @PerFragment
  @Subcomponent(modules = ChooseSearchFragmentModule.class)
  public interface ChooseSearchFragmentSubcomponent
      extends AndroidInjector<ChooseSearchFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseSearchFragment> {}
  }
}
