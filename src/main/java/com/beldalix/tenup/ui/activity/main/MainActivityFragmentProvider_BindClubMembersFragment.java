/*
 * Puts a ClubMembersFragment entry into the parent component's injector map. The Factory bound
 * here builds a subcomponent from ClubMembersFragmentModule for each fragment it injects.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.members.ClubMembersFragment;
import com.beldalix.tenup.ui.fragment.club.members.ClubMembersFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindClubMembersFragment.ClubMembersFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindClubMembersFragment {
  private MainActivityFragmentProvider_BindClubMembersFragment() {}

  /**
   * The parameter type picks the Factory. The map exposes it only as AndroidInjector.Factory<?>,
   * so lookups cast it back by class key.
   */
  @Binds
  @IntoMap
  @ClassKey(ClubMembersFragment.class)
  public abstract AndroidInjector.Factory<?> bindClubMembersFragmentFactory(
      ClubMembersFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ClubMembersFragmentModule.class)
  public interface ClubMembersFragmentSubcomponent extends AndroidInjector<ClubMembersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubMembersFragment> {
      @Override
      AndroidInjector<ClubMembersFragment> create(
          @BindsInstance ClubMembersFragment instance);
    }
  }
}
