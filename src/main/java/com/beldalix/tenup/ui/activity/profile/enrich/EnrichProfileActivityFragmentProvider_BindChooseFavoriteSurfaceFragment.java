/*
 * Adds ChooseFavoriteSurfaceFragment to the map of injector factories keyed by class. Injecting
 * the fragment looks up its own subcomponent factory, which builds a PerFragment subcomponent from
 * ChooseFavoriteSurfaceFragmentModule to set the fragment's fields.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.favoritesurface.ChooseFavoriteSurfaceFragment;
import com.beldalix.tenup.ui.fragment.profile.favoritesurface.ChooseFavoriteSurfaceFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseFavoriteSurfaceFragment
            .ChooseFavoriteSurfaceFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseFavoriteSurfaceFragment {
  private EnrichProfileActivityFragmentProvider_BindChooseFavoriteSurfaceFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChooseFavoriteSurfaceFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseFavoriteSurfaceFragment(
      ChooseFavoriteSurfaceFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ChooseFavoriteSurfaceFragmentModule.class)
  public interface ChooseFavoriteSurfaceFragmentSubcomponent
      extends AndroidInjector<ChooseFavoriteSurfaceFragment> {
    /**
     * The create method inherited from AndroidInjector.Factory takes the fragment instance itself,
     * which makes that instance available for injection inside the subcomponent.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseFavoriteSurfaceFragment> {}
  }
}
