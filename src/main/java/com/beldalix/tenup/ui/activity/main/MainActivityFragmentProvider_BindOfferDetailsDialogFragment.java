/*
 * Wires injection for OfferDetailsDialogFragment. A child subcomponent is declared in the
 * enclosing component, and its factory is exposed through the map keyed by fragment class. An
 * injection request for the dialog finds this factory, creates a subcomponent holding the dialog
 * instance, and then fills the dialog's injected members.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentModule;
import com.beldalix.tenup.ui.fragment.club.offers.dialog.detail.OfferDetailsDialogFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindOfferDetailsDialogFragment
            .OfferDetailsDialogFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindOfferDetailsDialogFragment {
  private MainActivityFragmentProvider_BindOfferDetailsDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OfferDetailsDialogFragment.class)
  public abstract AndroidInjector.Factory<?> bindOfferDetailsDialogFragment(
      OfferDetailsDialogFragmentSubcomponent.Factory builder);

  /**
   * The graph holds the bindings of OfferListFragmentModule and those inherited from the parent
   * component. The dialog instance itself arrives through the factory.
   */
  @PerFragment
  @Subcomponent(modules = {OfferListFragmentModule.class})
  public interface OfferDetailsDialogFragmentSubcomponent
      extends AndroidInjector<OfferDetailsDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfferDetailsDialogFragment> {
      @Override
      AndroidInjector<OfferDetailsDialogFragment> create(
          @BindsInstance OfferDetailsDialogFragment instance);
    }
  }
}
