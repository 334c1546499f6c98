/*
 * Enables injection for PracticeChoiceFragment. A scoped child subcomponent with
 * PracticeChoiceFragmentModule is declared for the installing component. Its factory is
 * contributed to the map under PracticeChoiceFragment.class, where the dispatching injector finds
 * it for each fragment instance.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.home.practicechoice.PracticeChoiceFragment;
import com.beldalix.tenup.ui.fragment.home.practicechoice.PracticeChoiceFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindPracticeChoiceFragment.PracticeChoiceFragmentSubcomponent
            .class)
public abstract class MainActivityFragmentProvider_BindPracticeChoiceFragment {
  /**
   * Private constructor. The class exists only to carry Dagger annotations and is never
   * constructed.
   */
  private MainActivityFragmentProvider_BindPracticeChoiceFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PracticeChoiceFragment.class)
  public abstract AndroidInjector.Factory<?> bindPracticeChoiceFragment(
      PracticeChoiceFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {PracticeChoiceFragmentModule.class})
  public interface PracticeChoiceFragmentSubcomponent
      extends AndroidInjector<PracticeChoiceFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PracticeChoiceFragment> {
      @Override
      AndroidInjector<PracticeChoiceFragment> create(
          @BindsInstance PracticeChoiceFragment instance);
    }
  }
}
