/*
 * Provides Dagger Android injection for TournoiActivity. The nested subcomponent installs
 * TournoiActivityModule and TournoiActivityFragmentProvider, and its generated factory is bound
 * into the class-keyed map of injector factories.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.TournoiActivity;
import com.beldalix.tenup.ui.activity.tournoi.TournoiActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.tournoi.TournoiActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTournoiActivity.TournoiActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTournoiActivity {

    private ActivityBuilder_BindTournoiActivity(){}

    @PerActivity
    @Subcomponent(modules = { TournoiActivityModule.class, TournoiActivityFragmentProvider.class })
    public interface TournoiActivitySubcomponent extends AndroidInjector<TournoiActivity> {

        // The factory creates a new subcomponent for each TournoiActivity instance passed in and
        // binds that instance, so the installed modules can request it.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TournoiActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TournoiActivity.class)
    public abstract AndroidInjector.Factory<?> bindTournoiActivityInjectorFactory(TournoiActivitySubcomponent.Factory factory);
}
