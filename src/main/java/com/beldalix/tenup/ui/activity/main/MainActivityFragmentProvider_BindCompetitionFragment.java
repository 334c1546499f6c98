/*
 * Ties CompetitionFragment to a Factory stored under its class in the parent's injector map. Using
 * it builds a per-fragment subcomponent whose bindings come from CompetitionFragmentModule plus
 * the parent.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragment;
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindCompetitionFragment.CompetitionFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindCompetitionFragment {
  private MainActivityFragmentProvider_BindCompetitionFragment() {}

  /**
   * Without this entry, looking up CompetitionFragment's class in the map would find no Factory.
   */
  @Binds
  @IntoMap
  @ClassKey(CompetitionFragment.class)
  public abstract AndroidInjector.Factory<?> bindCompetitionFragmentFactory(
      CompetitionFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = CompetitionFragmentModule.class)
  public interface CompetitionFragmentSubcomponent extends AndroidInjector<CompetitionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CompetitionFragment> {
      /**
       * The fragment given here becomes injectable within the subcomponent, so
       * CompetitionFragmentModule can depend on it.
       */
      @Override
      AndroidInjector<CompetitionFragment> create(
          @BindsInstance CompetitionFragment instance);
    }
  }
}
