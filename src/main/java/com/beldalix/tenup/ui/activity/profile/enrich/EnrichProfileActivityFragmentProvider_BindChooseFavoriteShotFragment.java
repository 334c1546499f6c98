/*
 * Lets ChooseFavoriteShotFragment be injected through the class-keyed injector map. The factory
 * bound here creates a PerFragment subcomponent for each fragment, drawing on
 * ChooseFavoriteShotFragmentModule plus whatever the parent graph provides.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.favoriteshot.ChooseFavoriteShotFragment;
import com.beldalix.tenup.ui.fragment.profile.favoriteshot.ChooseFavoriteShotFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseFavoriteShotFragment
            .ChooseFavoriteShotFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseFavoriteShotFragment {
  /**
   * The private constructor keeps this abstract holder of binding declarations from ever being
   * instantiated.
   */
  private EnrichProfileActivityFragmentProvider_BindChooseFavoriteShotFragment() {}

  /**
   * What gets stored is the parameter's type, the nested Factory. The wildcard return type lets
   * factories for different fragment classes share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(ChooseFavoriteShotFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseFavoriteShotFragment(
      ChooseFavoriteShotFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ChooseFavoriteShotFragmentModule.class)
  public interface ChooseFavoriteShotFragmentSubcomponent
      extends AndroidInjector<ChooseFavoriteShotFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseFavoriteShotFragment> {}
  }
}
