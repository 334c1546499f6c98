/*
 * Registers ClubEventFragment for injection through a per-fragment subcomponent reached by its
 * class key.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.event.ClubEventFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindClubEventFragment.ClubEventFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindClubEventFragment {
  private MainActivityFragmentProvider_BindClubEventFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ClubEventFragment.class)
  public abstract AndroidInjector.Factory<?> bindClubEventFragmentFactory(
      ClubEventFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface ClubEventFragmentSubcomponent extends AndroidInjector<ClubEventFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubEventFragment> {
      /**
       * Each call returns a fresh injector tied to the given fragment.
       */
      @Override
      AndroidInjector<ClubEventFragment> create(
          @BindsInstance ClubEventFragment instance);
    }
  }
}
