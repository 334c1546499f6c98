/*
 * Declares how ChooseLateralityFragment gets injected. Its subcomponent factory is filed in a
 * class-keyed map, and a dispatching injector picks it by the fragment's class to create a
 * PerFragment subcomponent using ChooseLateralityFragmentModule.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.laterality.ChooseLateralityFragment;
import com.beldalix.tenup.ui.fragment.profile.laterality.ChooseLateralityFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseLateralityFragment
            .ChooseLateralityFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseLateralityFragment {
  private EnrichProfileActivityFragmentProvider_BindChooseLateralityFragment() {}

  /**
   * Without this entry the map holds no factory for ChooseLateralityFragment, and a dispatching
   * injector asked to inject that fragment throws instead of injecting it.
   */
  @Binds
  @IntoMap
  @ClassKey(ChooseLateralityFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseLateralityFragment(
      ChooseLateralityFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ChooseLateralityFragmentModule.class)
  public interface ChooseLateralityFragmentSubcomponent
      extends AndroidInjector<ChooseLateralityFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseLateralityFragment> {}
  }
}
