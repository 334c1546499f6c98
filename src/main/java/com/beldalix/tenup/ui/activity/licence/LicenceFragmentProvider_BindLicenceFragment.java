/*
 * Registers how LicenceFragment instances get injected. The module declares
 * LicenceFragmentSubcomponent and binds its Factory into a map keyed by LicenceFragment.class. A
 * dispatching injector looks up that key and calls create with the fragment. The resulting
 * subcomponent then injects the fragment using LicenceFragmentModule under the PerFragment scope.
 */
package com.beldalix.tenup.ui.activity.licence;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.licence.LicenceFragment;
import com.beldalix.tenup.ui.fragment.licence.LicenceFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Class providing defining binding injector for Licence
 */
@dagger.Module(
    subcomponents = LicenceFragmentProvider_BindLicenceFragment.LicenceFragmentSubcomponent.class)
public abstract class LicenceFragmentProvider_BindLicenceFragment {

    /**
     * The private constructor prevents subclasses outside this class.
     */
    private LicenceFragmentProvider_BindLicenceFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(LicenceFragment.class)
    public abstract AndroidInjector.Factory<?> bindLicenceFragmentFactory(LicenceFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent(modules = LicenceFragmentModule.class)
    public interface LicenceFragmentSubcomponent extends AndroidInjector<LicenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LicenceFragment> {
            @Override
            AndroidInjector<LicenceFragment> create(@BindsInstance LicenceFragment instance);
        }

    }
}
