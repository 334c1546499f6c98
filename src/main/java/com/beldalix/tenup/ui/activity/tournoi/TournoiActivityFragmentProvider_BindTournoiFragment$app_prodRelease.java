/*
 * Maps TournoiFragment.class to the Factory of a TournoiFragment subcomponent. A dispatching
 * injector looks the Factory up by the fragment's class and creates a subcomponent that takes that
 * fragment and the bindings of TournoiFragmentModule, then injects the fragment's fields.
 */
package com.beldalix.tenup.ui.activity.tournoi;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.tournoi.TournoiFragment;
import com.beldalix.tenup.ui.fragment.tournoi.TournoiFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = TournoiActivityFragmentProvider_BindTournoiFragment$app_prodRelease.TournoiFragmentSubcomponent.class
)
public abstract class TournoiActivityFragmentProvider_BindTournoiFragment$app_prodRelease {
  private TournoiActivityFragmentProvider_BindTournoiFragment$app_prodRelease() {}

  /**
   * The Factory argument becomes the map value unchanged, and the class key keeps it unique.
   */
  @Binds
  @IntoMap
  @ClassKey(TournoiFragment.class)
  public abstract AndroidInjector.Factory<?> bindTournoiFragmentFactory(
      TournoiFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings here live as long as one fragment's subcomponent.
   */
  @PerFragment
  @Subcomponent(modules = TournoiFragmentModule.class)
  public interface TournoiFragmentSubcomponent extends AndroidInjector<TournoiFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<TournoiFragment> {
      /**
       * The fragment is bound into its own graph, so its dependencies can receive it.
       */
      @Override
      AndroidInjector<TournoiFragment> create(@BindsInstance TournoiFragment instance);
    }
  }
}
