/*
 * Makes TournoiRegistrationUserInfosInputFragment injectable through the dispatching map. Its
 * class key points to a subcomponent Factory. When a fragment of that class is injected, the
 * Factory receives the fragment and builds a subcomponent that uses
 * TournoiRegistrationUserInfosInputFragmentModule to fill the fragment's fields.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput.TournoiRegistrationUserInfosInputFragment;
import com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput.TournoiRegistrationUserInfosInputFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationUserInfosInpuFragment$app_prodRelease.TournoiRegistrationUserInfosInputFragmentSubcomponent.class
)
public abstract class TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationUserInfosInpuFragment$app_prodRelease {
  private TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationUserInfosInpuFragment$app_prodRelease() {}

  /**
   * Dagger uses the Factory argument as the value for the fragment class key and allows only one
   * entry per key.
   */
  @Binds
  @IntoMap
  @ClassKey(TournoiRegistrationUserInfosInputFragment.class)
  public abstract AndroidInjector.Factory<?> bindUserInfosInputFragmentFactory(
      TournoiRegistrationUserInfosInputFragmentSubcomponent.Factory builder);

  /**
   * Scope lasts for one fragment's subcomponent, so scoped objects are created once per fragment.
   */
  @PerFragment
  @Subcomponent(modules = TournoiRegistrationUserInfosInputFragmentModule.class)
  public interface TournoiRegistrationUserInfosInputFragmentSubcomponent extends
      AndroidInjector<TournoiRegistrationUserInfosInputFragment> {
    @Subcomponent.Factory
    public interface Factory extends
        AndroidInjector.Factory<TournoiRegistrationUserInfosInputFragment> {
      /**
       * The fragment instance is bound so the module's bindings can receive it.
       */
      @Override
      AndroidInjector<TournoiRegistrationUserInfosInputFragment> create(
          @BindsInstance TournoiRegistrationUserInfosInputFragment instance);
    }
  }
}
