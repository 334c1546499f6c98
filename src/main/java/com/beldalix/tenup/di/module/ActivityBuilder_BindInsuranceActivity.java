/*
 * Hooks InsuranceActivity into dagger.android: it declares a @PerActivity subcomponent using
 * InsuranceActivityModule and stores that subcomponent's factory in the injector map keyed by
 * InsuranceActivity.class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.insurance.InsuranceActivity;
import com.beldalix.tenup.ui.activity.insurance.InsuranceActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindInsuranceActivity.InsuranceActivitySubcomponent.class)
public abstract class ActivityBuilder_BindInsuranceActivity {
    /**
     * Private so the abstract module class is never instantiated, since Dagger needs only its
     * declarations.
     */
    private ActivityBuilder_BindInsuranceActivity() {
    }

    @PerActivity
    @Subcomponent(modules = InsuranceActivityModule.class)
    public interface InsuranceActivitySubcomponent extends AndroidInjector<InsuranceActivity> {
        /**
         * Raw Factory with create(Object), so inside this subcomponent the activity is bound under
         * the key Object.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(InsuranceActivity.class)
    public abstract AndroidInjector.Factory<?> bindInsuranceActivity(InsuranceActivitySubcomponent.Factory builder);
}
