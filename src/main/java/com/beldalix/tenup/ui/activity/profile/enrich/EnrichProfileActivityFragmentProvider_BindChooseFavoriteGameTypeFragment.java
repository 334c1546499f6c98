/*
 * Wires ChooseFavoriteGameTypeFragment into class-keyed injection. Its subcomponent factory sits
 * in a map keyed by the fragment class, and each injection of such a fragment creates a new
 * subcomponent built from ChooseFavoriteGameTypeFragmentModule.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragment;
import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseFavoriteGameTypeFragment
            .ChooseFavoriteGameTypeFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseFavoriteGameTypeFragment {
  private EnrichProfileActivityFragmentProvider_BindChooseFavoriteGameTypeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChooseFavoriteGameTypeFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseFavoriteGameTypeFragment(
      ChooseFavoriteGameTypeFragmentSubcomponent.Factory builder);

  /**
   * Because the subcomponent carries PerFragment, bindings scoped to PerFragment in its module
   * exist once per subcomponent, so each injected fragment gets its own copy.
   */
  @PerFragment
  @Subcomponent(modules = ChooseFavoriteGameTypeFragmentModule.class)
  public interface ChooseFavoriteGameTypeFragmentSubcomponent
      extends AndroidInjector<ChooseFavoriteGameTypeFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseFavoriteGameTypeFragment> {}
  }
}
