/*
 * Registers a Dagger subcomponent that injects CourtRecapActivity and publishes its factory in the
 * injector map keyed by activity class. A dispatching injector can then find the factory by the
 * activity's class and build one subcomponent per activity instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.court.CourtRecapActivity;
import com.beldalix.tenup.ui.activity.court.CourtRecapActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindCourtRecapActivity.CourtRecapActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCourtRecapActivity {
    private ActivityBuilder_BindCourtRecapActivity() {
    }

    @PerActivity
    @Subcomponent(modules = CourtRecapActivityModule.class)
    public interface CourtRecapActivitySubcomponent extends AndroidInjector<CourtRecapActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(CourtRecapActivity.class)
    public abstract AndroidInjector.Factory<?> bindCourtRecapActivity(CourtRecapActivitySubcomponent.Factory builder);
}
