/*
 * Registers injection for TournoiRegistrationDisponibilityPreviewFragment. The subcomponent
 * Factory is put into a map keyed by that fragment's class. When such a fragment is injected, the
 * dispatching injector finds this Factory, which builds a per-fragment subcomponent from
 * TournoiRegistrationStep3FragmentModule plus the fragment itself, and that subcomponent sets the
 * fragment's fields.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview.TournoiRegistrationDisponibilityPreviewFragment;
import com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview.TournoiRegistrationStep3FragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationDisponibilityPreviewFragment$app_prodRelease.TournoiRegistrationDisponibilityPreviewFragmentSubcomponent.class
)
public abstract class TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationDisponibilityPreviewFragment$app_prodRelease {
  private TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationDisponibilityPreviewFragment$app_prodRelease() {}

  /**
   * The Factory parameter becomes the map value under the class key. A second binding for the same
   * key is rejected by Dagger.
   */
  @Binds
  @IntoMap
  @ClassKey(TournoiRegistrationDisponibilityPreviewFragment.class)
  public abstract AndroidInjector.Factory<?> bindDisponibilityPreviewFragmentFactory(
      TournoiRegistrationDisponibilityPreviewFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(
      modules = TournoiRegistrationStep3FragmentModule.class
  )
  public interface TournoiRegistrationDisponibilityPreviewFragmentSubcomponent extends
      AndroidInjector<TournoiRegistrationDisponibilityPreviewFragment> {
    @Subcomponent.Factory
    public interface Factory extends
        AndroidInjector.Factory<TournoiRegistrationDisponibilityPreviewFragment> {
      @Override
      AndroidInjector<TournoiRegistrationDisponibilityPreviewFragment> create(
          @BindsInstance TournoiRegistrationDisponibilityPreviewFragment instance);
    }
  }
}
