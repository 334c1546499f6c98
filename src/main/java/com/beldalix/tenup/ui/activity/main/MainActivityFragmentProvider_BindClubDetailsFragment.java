/*
 * Maps ClubDetailsFragment to a Factory for its own subcomponent. When such a fragment is
 * injected, the Factory's create builds a subcomponent from ClubDetailsFragmentModule and uses it
 * to inject that fragment.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment;
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindClubDetailsFragment.ClubDetailsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindClubDetailsFragment {
  private MainActivityFragmentProvider_BindClubDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ClubDetailsFragment.class)
  public abstract AndroidInjector.Factory<?> bindClubDetailsFragmentFactory(
      ClubDetailsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ClubDetailsFragmentModule.class)
  public interface ClubDetailsFragmentSubcomponent extends AndroidInjector<ClubDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubDetailsFragment> {
      /**
       * The fragment passed in becomes a binding inside the subcomponent, so providers in
       * ClubDetailsFragmentModule can take it as a parameter.
       */
      @Override
      AndroidInjector<ClubDetailsFragment> create(
          @BindsInstance ClubDetailsFragment instance);
    }
  }
}
