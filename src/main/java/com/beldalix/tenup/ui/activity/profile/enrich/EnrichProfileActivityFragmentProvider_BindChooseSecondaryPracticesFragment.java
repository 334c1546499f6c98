/*
 * Puts ChooseSecondaryPracticesFragment's subcomponent factory into the map of injector factories
 * keyed by class. When the fragment is injected, the matching factory creates a PerFragment
 * subcomponent from ChooseSecondaryPracticesFragmentModule that sets its fields.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.secondarypractices.ChooseSecondaryPracticesFragment;
import com.beldalix.tenup.ui.fragment.profile.secondarypractices.ChooseSecondaryPracticesFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes its Factory available for binding. This module must be
 * installed in the enclosing component for the map entry to exist.
 */
@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseSecondaryPracticesFragment
            .ChooseSecondaryPracticesFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseSecondaryPracticesFragment {
  private EnrichProfileActivityFragmentProvider_BindChooseSecondaryPracticesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChooseSecondaryPracticesFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseSecondaryPracticesFragment(
      ChooseSecondaryPracticesFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ChooseSecondaryPracticesFragmentModule.class)
  public interface ChooseSecondaryPracticesFragmentSubcomponent
      extends AndroidInjector<ChooseSecondaryPracticesFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseSecondaryPracticesFragment> {}
  }
}
