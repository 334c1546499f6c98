/*
 * Hooks TournoiRegistrationActivity into Dagger Android injection. A per-activity subcomponent
 * installing TournoiRegistrationActivityModule and TournoiRegistrationActivityFragmentProvider is
 * declared on this module. The binding method contributes its factory to the class-keyed injector
 * map, so the activity can be injected by looking up its runtime class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here is what lets Dagger satisfy the factory parameter of the binding
 * method below. Without it, the Factory type would have no binding.
 */
@Module(subcomponents = ActivityBuilder_BindTournoiRegistrationActivity.TournoiRegistrationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTournoiRegistrationActivity {

    private ActivityBuilder_BindTournoiRegistrationActivity(){}

    @PerActivity
    @Subcomponent(modules = { TournoiRegistrationActivityModule.class, TournoiRegistrationActivityFragmentProvider.class })
    public interface TournoiRegistrationActivitySubcomponent extends AndroidInjector<TournoiRegistrationActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TournoiRegistrationActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TournoiRegistrationActivity.class)
    public abstract AndroidInjector.Factory<?> bindTournoiRegistrationActivityInjectorFactory(TournoiRegistrationActivitySubcomponent.Factory factory);
}
