/*
 * Makes ClubPlayersListFragment injectable. Its class keys a Factory in the parent's map, and the
 * Factory's create builds a fragment-scoped subcomponent from ClubPlayersListFragmentModule.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.players.ClubPlayersListFragment;
import com.beldalix.tenup.ui.fragment.club.players.ClubPlayersListFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindClubPlayersListFragment.ClubPlayersListFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindClubPlayersListFragment {
  /**
   * Never instantiated: the module is abstract and only supplies binding declarations.
   */
  private MainActivityFragmentProvider_BindClubPlayersListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ClubPlayersListFragment.class)
  public abstract AndroidInjector.Factory<?> bindClubPlayersListFragmentFactory(
      ClubPlayersListFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ClubPlayersListFragmentModule.class)
  public interface ClubPlayersListFragmentSubcomponent extends AndroidInjector<ClubPlayersListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubPlayersListFragment> {
      @Override
      AndroidInjector<ClubPlayersListFragment> create(
          @BindsInstance ClubPlayersListFragment instance);
    }
  }
}
