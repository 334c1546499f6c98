/*
 * Registers LicenceChoiceActivity with dagger.android: its subcomponent uses
 * LicenceChoiceActivityModule, and the factory for that subcomponent is bound into the injector
 * map keyed by LicenceChoiceActivity.class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.licence.licencechoice.LicenceChoiceActivity;
import com.beldalix.tenup.ui.activity.licence.licencechoice.LicenceChoiceActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindLicenceChoiceActivity.LicenceChoiceActivitySubcomponent.class)
public abstract class ActivityBuilder_BindLicenceChoiceActivity {
    private ActivityBuilder_BindLicenceChoiceActivity() {
    }

    @PerActivity
    @Subcomponent(modules = LicenceChoiceActivityModule.class)
    public interface LicenceChoiceActivitySubcomponent extends AndroidInjector<LicenceChoiceActivity> {
        /**
         * Typed to LicenceChoiceActivity, so the instance is bound under that type.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LicenceChoiceActivity> {
            @Override
            AndroidInjector<LicenceChoiceActivity> create(@BindsInstance LicenceChoiceActivity activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(LicenceChoiceActivity.class)
    public abstract AndroidInjector.Factory<?> bindLicenceChoiceActivity(LicenceChoiceActivitySubcomponent.Factory builder);
}
