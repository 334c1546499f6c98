/*
 * Declares a subcomponent with no modules for LicenceRequestActivity and adds its factory to the
 * injector map that dagger.android searches by activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.licence.request.LicenceRequestActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindLicenceRequestActivity.LicenceRequestActivitySubcomponent.class)
public abstract class ActivityBuilder_BindLicenceRequestActivity {
    private ActivityBuilder_BindLicenceRequestActivity() {
    }

    @PerActivity
    @Subcomponent
    public interface LicenceRequestActivitySubcomponent extends AndroidInjector<LicenceRequestActivity> {
        /**
         * Raw Factory: create takes Object, so the activity is bound under Object, and otherwise
         * the graph holds only what the parent component exposes.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    /**
     * Keyed on the exact activity class.
     */
    @Binds
    @IntoMap
    @ClassKey(LicenceRequestActivity.class)
    public abstract AndroidInjector.Factory<?> bindLicenceRequestActivity(LicenceRequestActivitySubcomponent.Factory builder);
}
