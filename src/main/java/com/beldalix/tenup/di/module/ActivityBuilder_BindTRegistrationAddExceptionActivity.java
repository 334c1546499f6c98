/*
 * Wires TRegistrationAddExceptionActivity into Dagger Android injection. The nested subcomponent
 * is built with TRegistrationAddExceptionActivityModule and is declared on this module so the
 * parent component can create it. The binding method publishes the subcomponent's factory under
 * the activity's class key. At inject time that factory is looked up by the activity's runtime
 * class and creates a fresh subcomponent.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.addexception.TRegistrationAddExceptionActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.addexception.TRegistrationAddExceptionActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTRegistrationAddExceptionActivity.TRegistrationAddExceptionActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTRegistrationAddExceptionActivity {

    private ActivityBuilder_BindTRegistrationAddExceptionActivity(){}

    @PerActivity
    @Subcomponent(modules = { TRegistrationAddExceptionActivityModule.class })
    public interface TRegistrationAddExceptionActivitySubcomponent extends AndroidInjector<TRegistrationAddExceptionActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TRegistrationAddExceptionActivity> {
        }
    }

    /**
     * A second binding with the same class key in this map would fail the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(TRegistrationAddExceptionActivity.class)
    public abstract AndroidInjector.Factory<?> bindTRegistrationAddExceptionActivityInjectorFactory(TRegistrationAddExceptionActivitySubcomponent.Factory factory);
}
