/*
 * Declares LicenceActivity's injector: a @PerActivity subcomponent assembled from
 * LicenceActivityModule and LicenceFragmentProvider, with its factory published in the class-keyed
 * injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.licence.LicenceActivity;
import com.beldalix.tenup.ui.activity.licence.LicenceActivityModule;
import com.beldalix.tenup.ui.activity.licence.LicenceFragmentProvider;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindLicenceActivity.LicenceActivitySubcomponent.class)
public abstract class ActivityBuilder_BindLicenceActivity {
    /**
     * Never instantiated, since Dagger reads only the abstract binding.
     */
    private ActivityBuilder_BindLicenceActivity() {
    }

    @PerActivity
    @Subcomponent(modules = {LicenceActivityModule.class, LicenceFragmentProvider.class})
    public interface LicenceActivitySubcomponent extends AndroidInjector<LicenceActivity> {
        // Generic Factory: create takes a LicenceActivity, and @BindsInstance exposes it as
        // LicenceActivity to both modules' bindings.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LicenceActivity> {
            @Override
            AndroidInjector<LicenceActivity> create(@BindsInstance LicenceActivity activity);
        }
    }

    /**
     * Dagger rejects the graph at build time if another module also maps LicenceActivity.class.
     */
    @Binds
    @IntoMap
    @ClassKey(LicenceActivity.class)
    public abstract AndroidInjector.Factory<?> bindLicenceActivity(LicenceActivitySubcomponent.Factory builder);
}
