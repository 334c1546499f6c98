/*
 * Registers injection for ClubSearchResultsFragment. It declares a PerFragment subcomponent using
 * ClubSearchResultsFragmentModule and binds that subcomponent's factory into the injector map
 * keyed by fragment class. Each lookup creates a fresh subcomponent holding the fragment instance.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.list.search.ClubSearchResultsFragment;
import com.beldalix.tenup.ui.fragment.club.list.search.ClubSearchResultsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindSearchResultsFragment.ClubSearchResultsFragmentSubcomponent
            .class)
public abstract class MainActivityFragmentProvider_BindSearchResultsFragment {
  private MainActivityFragmentProvider_BindSearchResultsFragment() {}

  /**
   * The lookup key is ClubSearchResultsFragment.class. The method name plays no part in how the
   * factory is found.
   */
  @Binds
  @IntoMap
  @ClassKey(ClubSearchResultsFragment.class)
  public abstract AndroidInjector.Factory<?> bindSearchResultsFragment(
      ClubSearchResultsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {ClubSearchResultsFragmentModule.class})
  public interface ClubSearchResultsFragmentSubcomponent
      extends AndroidInjector<ClubSearchResultsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubSearchResultsFragment> {
      @Override
      AndroidInjector<ClubSearchResultsFragment> create(
          @BindsInstance ClubSearchResultsFragment instance);
    }
  }
}
