/*
 * Connects ClubEquipmentsFragment to the enclosing component's class-keyed injector map. The value
 * is a Factory that creates a @PerFragment subcomponent configured by
 * ClubEquipmentsFragmentModule.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragment;
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindClubEquipmentsFragment.ClubEquipmentsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindClubEquipmentsFragment {
  private MainActivityFragmentProvider_BindClubEquipmentsFragment() {}

  /**
   * The key is the concrete fragment class, so a subclass of ClubEquipmentsFragment would not
   * match this entry by its own class.
   */
  @Binds
  @IntoMap
  @ClassKey(ClubEquipmentsFragment.class)
  public abstract AndroidInjector.Factory<?> bindClubEquipmentsFragmentFactory(
      ClubEquipmentsFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings are shared only within one subcomponent instance, and each injected fragment
   * gets its own instance.
   */
  @PerFragment
  @Subcomponent(
      modules = ClubEquipmentsFragmentModule.class
  )
  public interface ClubEquipmentsFragmentSubcomponent extends AndroidInjector<ClubEquipmentsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubEquipmentsFragment> {
      @Override
      AndroidInjector<ClubEquipmentsFragment> create(@BindsInstance ClubEquipmentsFragment instance);
    }
  }
}
