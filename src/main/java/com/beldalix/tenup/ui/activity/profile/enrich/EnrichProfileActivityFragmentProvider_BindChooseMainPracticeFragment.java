/*
 * Registers ChooseMainPracticeFragment for injection by class. A map entry keyed by the fragment
 * class points to its subcomponent factory, and each fragment injected that way gets a fresh
 * PerFragment subcomponent backed by ChooseMainPracticeFragmentModule.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.mainpractice.ChooseMainPracticeFragment;
import com.beldalix.tenup.ui.fragment.profile.mainpractice.ChooseMainPracticeFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseMainPracticeFragment
            .ChooseMainPracticeFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseMainPracticeFragment {
  private EnrichProfileActivityFragmentProvider_BindChooseMainPracticeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChooseMainPracticeFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseMainPracticeFragment(
      ChooseMainPracticeFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent is both a scope and an injector. It extends AndroidInjector, so its inject
   * method sets the fragment's fields from the module and the parent graph.
   */
  @PerFragment
  @Subcomponent(modules = ChooseMainPracticeFragmentModule.class)
  public interface ChooseMainPracticeFragmentSubcomponent
      extends AndroidInjector<ChooseMainPracticeFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseMainPracticeFragment> {}
  }
}
