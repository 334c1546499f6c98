/*
 * Tells a DispatchingAndroidInjector how to inject an OrganisationFragment. The abstract binding
 * puts the subcomponent's Factory into a map keyed by OrganisationFragment.class. When a fragment
 * of that class is injected, the Factory is looked up, builds a per-fragment subcomponent holding
 * that fragment and the bindings of OrganisationFragmentModule, and that subcomponent fills the
 * fragment's fields.
 */
package com.beldalix.tenup.ui.activity.tournoi;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.organisation.OrganisationFragment;
import com.beldalix.tenup.ui.fragment.organisation.OrganisationFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = TournoiActivityFragmentProvider_BindOrganisationFragment$app_prodRelease.OrganisationFragmentSubcomponent.class
)
public abstract class TournoiActivityFragmentProvider_BindOrganisationFragment$app_prodRelease {
  private TournoiActivityFragmentProvider_BindOrganisationFragment$app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(OrganisationFragment.class)
  public abstract AndroidInjector.Factory<?> bindOrganisationFragmentFactory(
      OrganisationFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = OrganisationFragmentModule.class)
  public interface OrganisationFragmentSubcomponent extends AndroidInjector<OrganisationFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<OrganisationFragment> {
      @Override
      AndroidInjector<OrganisationFragment> create(@BindsInstance OrganisationFragment instance);
    }
  }
}
