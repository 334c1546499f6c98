/*
 * Hooks ChoosePadelLevelFragment into class-keyed fragment injection. The bound factory builds one
 * PerFragment subcomponent per injected fragment, drawing on ChoosePadelLevelFragmentModule and on
 * bindings from the enclosing graph.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.padellevel.ChoosePadelLevelFragment;
import com.beldalix.tenup.ui.fragment.profile.padellevel.ChoosePadelLevelFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChoosePadelLevelFragment
            .ChoosePadelLevelFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChoosePadelLevelFragment {
  private EnrichProfileActivityFragmentProvider_BindChoosePadelLevelFragment() {}

  /**
   * The class key must be the concrete fragment class, because lookup goes by the exact runtime
   * class of the fragment being injected. A subclass would not match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ChoosePadelLevelFragment.class)
  public abstract AndroidInjector.Factory<?> bindChoosePadelLevelFragment(
      ChoosePadelLevelFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ChoosePadelLevelFragmentModule.class)
  public interface ChoosePadelLevelFragmentSubcomponent
      extends AndroidInjector<ChoosePadelLevelFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChoosePadelLevelFragment> {}
  }
}
