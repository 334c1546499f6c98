/*
 * Makes SuccessParrainageActivity injectable through Dagger Android. This module declares the
 * activity's subcomponent and puts that subcomponent's factory into a map keyed by the activity
 * class. A dispatching injector reads that map to build one subcomponent for each injected
 * instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.offers.SuccessParrainageActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindSuccessParrainageActivity.SuccessParrainageActivitySubcomponent.class)
public abstract class ActivityBuilder_BindSuccessParrainageActivity {

    private ActivityBuilder_BindSuccessParrainageActivity(){}

    /**
     * Installs no modules, so injection can use only the parent's bindings and the activity
     * instance itself.
     */
    @PerActivity
    @Subcomponent()
    public interface SuccessParrainageActivitySubcomponent extends AndroidInjector<SuccessParrainageActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SuccessParrainageActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(SuccessParrainageActivity.class)
    public abstract AndroidInjector.Factory<?> bindSuccessParrainageActivityInjectorFactory(SuccessParrainageActivitySubcomponent.Factory factory);
}
