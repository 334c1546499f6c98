/*
 * Binds ChoosePeriodicityFragment's subcomponent factory into the injector map under the
 * fragment's class. Injecting the fragment then creates a PerFragment subcomponent from
 * ChoosePeriodicityFragmentModule that fills the fragment's fields.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.periodicity.ChoosePeriodicityFragment;
import com.beldalix.tenup.ui.fragment.profile.periodicity.ChoosePeriodicityFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChoosePeriodicityFragment
            .ChoosePeriodicityFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChoosePeriodicityFragment {
  private EnrichProfileActivityFragmentProvider_BindChoosePeriodicityFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChoosePeriodicityFragment.class)
  public abstract AndroidInjector.Factory<?> bindChoosePeriodicityFragment(
      ChoosePeriodicityFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ChoosePeriodicityFragmentModule.class)
  public interface ChoosePeriodicityFragmentSubcomponent
      extends AndroidInjector<ChoosePeriodicityFragment> {
    /**
     * This is a Factory rather than a builder. A single create call with the fragment yields the
     * subcomponent, with no separate steps that have to be called in order first.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChoosePeriodicityFragment> {}
  }
}
