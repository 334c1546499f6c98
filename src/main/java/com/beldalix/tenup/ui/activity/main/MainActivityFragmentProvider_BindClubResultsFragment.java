/*
 * Registers ClubResultsFragment in the parent component's class-keyed map of injector factories.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.list.ClubResultsFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindClubResultsFragment.ClubResultsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindClubResultsFragment {
  private MainActivityFragmentProvider_BindClubResultsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ClubResultsFragment.class)
  public abstract AndroidInjector.Factory<?> bindClubResultsFragmentFactory(
      ClubResultsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface ClubResultsFragmentSubcomponent extends AndroidInjector<ClubResultsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubResultsFragment> {
      /**
       * Every create call makes a separate subcomponent. Scoped objects are not shared between two
       * ClubResultsFragment instances.
       */
      @Override
      AndroidInjector<ClubResultsFragment> create(
          @BindsInstance ClubResultsFragment instance);
    }
  }
}
