/*
 * Provides the injector for OfferListFragment. The subcomponent declared below becomes a child of
 * the installing component. Its factory is stored in the multibound map under
 * OfferListFragment.class, which is how the dispatching injector finds it for each new fragment
 * instance.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragment;
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindOfferListFragment.OfferListFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindOfferListFragment {
  private MainActivityFragmentProvider_BindOfferListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OfferListFragment.class)
  public abstract AndroidInjector.Factory<?> bindOfferListFragment(
      OfferListFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {OfferListFragmentModule.class})
  public interface OfferListFragmentSubcomponent extends AndroidInjector<OfferListFragment> {
    // @BindsInstance adds the exact fragment passed to create into the graph, so providers in
    // OfferListFragmentModule can depend on OfferListFragment directly.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfferListFragment> {
      @Override
      AndroidInjector<OfferListFragment> create(@BindsInstance OfferListFragment instance);
    }
  }
}
