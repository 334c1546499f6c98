/*
 * Lets dagger.android inject TournamentRegistrationsFragment. It declares a PerFragment child
 * subcomponent using TournamentRegistrationsFragmentModule and binds that subcomponent's factory
 * into the class-keyed injector map. A request to inject a TournamentRegistrationsFragment finds
 * the factory, passes the instance to create, and injects through the resulting subcomponent.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.tournamentregistration.TournamentRegistrationsFragment;
import com.beldalix.tenup.ui.fragment.tournamentregistration.TournamentRegistrationsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindTournamentRegistrationsFragment
            .TournamentRegistrationsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindTournamentRegistrationsFragment {
  private MainActivityFragmentProvider_BindTournamentRegistrationsFragment() {}

  /**
   * Adds the factory under TournamentRegistrationsFragment.class. A second contribution with the
   * same key in the same component would be rejected by Dagger as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(TournamentRegistrationsFragment.class)
  public abstract AndroidInjector.Factory<?> bindTournamentRegistrationsFragment(
      TournamentRegistrationsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {TournamentRegistrationsFragmentModule.class})
  public interface TournamentRegistrationsFragmentSubcomponent
      extends AndroidInjector<TournamentRegistrationsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TournamentRegistrationsFragment> {
      @Override
      AndroidInjector<TournamentRegistrationsFragment> create(
          @BindsInstance TournamentRegistrationsFragment instance);
    }
  }
}
