/*
 * Connects TournoiRegistrationExceptionsPreviewFragment to its own injector. A map entry keyed by
 * the fragment class holds the subcomponent Factory. Creating it with a fragment instance gives a
 * subcomponent scoped to that fragment, using TournoiRegistrationExceptionsPreviewFragmentModule,
 * which then injects the fragment.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview.TournoiRegistrationExceptionsPreviewFragment;
import com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview.TournoiRegistrationExceptionsPreviewFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationExceptionsPreviewFragment$app_prodRelease.TournoiRegistrationExceptionsPreviewFragmentSubcomponent.class
)
public abstract class TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationExceptionsPreviewFragment$app_prodRelease {
  private TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationExceptionsPreviewFragment$app_prodRelease() {}

  /**
   * Adds this Factory under its class key in the injector map. No body is needed, since the
   * parameter is the bound value.
   */
  @Binds
  @IntoMap
  @ClassKey(TournoiRegistrationExceptionsPreviewFragment.class)
  public abstract AndroidInjector.Factory<?> bindExceptionsPreviewFragmentFactory(
      TournoiRegistrationExceptionsPreviewFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = TournoiRegistrationExceptionsPreviewFragmentModule.class)
  public interface TournoiRegistrationExceptionsPreviewFragmentSubcomponent extends
      AndroidInjector<TournoiRegistrationExceptionsPreviewFragment> {
    @Subcomponent.Factory
    public interface Factory extends
        AndroidInjector.Factory<TournoiRegistrationExceptionsPreviewFragment> {
      /**
       * The fragment passed here becomes injectable inside its own subcomponent.
       */
      @Override
      AndroidInjector<TournoiRegistrationExceptionsPreviewFragment> create(
          @BindsInstance TournoiRegistrationExceptionsPreviewFragment instance);
    }
  }
}
