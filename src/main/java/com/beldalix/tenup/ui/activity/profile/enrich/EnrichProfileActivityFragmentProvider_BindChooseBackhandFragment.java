/*
 * Supplies injection for ChooseBackhandFragment. The map binding files a subcomponent factory
 * under the fragment's class. A dispatching injector looks that class up and creates a
 * fragment-scoped subcomponent that fills the fragment's fields.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.backhand.ChooseBackhandFragment;
import com.beldalix.tenup.ui.fragment.profile.backhand.ChooseBackhandFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseBackhandFragment
            .ChooseBackhandFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseBackhandFragment {
  private EnrichProfileActivityFragmentProvider_BindChooseBackhandFragment() {}

  /**
   * Binds only aliases the factory into the map and creates nothing here. Two entries with the
   * same class key in one map fail when the graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(ChooseBackhandFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseBackhandFragment(
      ChooseBackhandFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ChooseBackhandFragmentModule.class)
  public interface ChooseBackhandFragmentSubcomponent
      extends AndroidInjector<ChooseBackhandFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseBackhandFragment> {}
  }
}
