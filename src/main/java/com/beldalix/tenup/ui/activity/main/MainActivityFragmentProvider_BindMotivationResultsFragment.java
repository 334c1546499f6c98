/*
 * Registers ClubMotivationResultsFragment for injection. The parent's map stores a Factory under
 * that class, and the Factory builds a per-fragment subcomponent from
 * ClubMotivationResultsFragmentModule.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.list.motivational.ClubMotivationResultsFragment;
import com.beldalix.tenup.ui.fragment.club.list.motivational.ClubMotivationResultsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindMotivationResultsFragment.ClubMotivationResultsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindMotivationResultsFragment {
  private MainActivityFragmentProvider_BindMotivationResultsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ClubMotivationResultsFragment.class)
  public abstract AndroidInjector.Factory<?> bindMotivationResultsFragmentFactory(
      ClubMotivationResultsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ClubMotivationResultsFragmentModule.class)
  public interface ClubMotivationResultsFragmentSubcomponent extends AndroidInjector<ClubMotivationResultsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubMotivationResultsFragment> {
      /**
       * This fragment becomes available to providers in ClubMotivationResultsFragmentModule.
       */
      @Override
      AndroidInjector<ClubMotivationResultsFragment> create(
          @BindsInstance ClubMotivationResultsFragment instance);
    }
  }
}
