/*
 * Registers injection for TRegistrationEditDaySlotsActivity. The subcomponent declared below
 * installs TRegistrationEditDaySlotsActivityModule. The abstract binding exposes the
 * subcomponent's factory in the class-keyed map, which Dagger Android uses to choose an injector
 * by the activity's runtime class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots.TRegistrationEditDaySlotsActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots.TRegistrationEditDaySlotsActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTRegistrationEditDaySlotsActivity.TRegistrationEditDaySlotsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTRegistrationEditDaySlotsActivity {

    private ActivityBuilder_BindTRegistrationEditDaySlotsActivity(){}

    @PerActivity
    @Subcomponent(modules = { TRegistrationEditDaySlotsActivityModule.class })
    public interface TRegistrationEditDaySlotsActivitySubcomponent extends AndroidInjector<TRegistrationEditDaySlotsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TRegistrationEditDaySlotsActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TRegistrationEditDaySlotsActivity.class)
    public abstract AndroidInjector.Factory<?> bindTRegistrationEditDaySlotsActivityInjectorFactory(TRegistrationEditDaySlotsActivitySubcomponent.Factory factory);
}
