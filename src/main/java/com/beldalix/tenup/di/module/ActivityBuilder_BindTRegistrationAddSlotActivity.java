/*
 * Connects TRegistrationAddSlotActivity to Dagger Android injection. It declares a per-activity
 * subcomponent that installs TRegistrationAddSlotActivityModule and exposes that subcomponent's
 * factory through the class-keyed injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.addslot.TRegistrationAddSlotActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.addslot.TRegistrationAddSlotActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTRegistrationAddSlotActivity.TRegistrationAddSlotActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTRegistrationAddSlotActivity {

    private ActivityBuilder_BindTRegistrationAddSlotActivity(){}

    @PerActivity
    @Subcomponent(modules = { TRegistrationAddSlotActivityModule.class })
    public interface TRegistrationAddSlotActivitySubcomponent extends AndroidInjector<TRegistrationAddSlotActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TRegistrationAddSlotActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TRegistrationAddSlotActivity.class)
    public abstract AndroidInjector.Factory<?> bindTRegistrationAddSlotActivityInjectorFactory(TRegistrationAddSlotActivitySubcomponent.Factory factory);
}
