/*
 * Registers TournoiFavoritesActivity with Dagger Android. It declares a subcomponent with no
 * modules of its own and binds the subcomponent's factory under the activity class in the injector
 * map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.favorite.TournoiFavoritesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTournoiFavoritesActivity.TournoiFavoritesActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTournoiFavoritesActivity {

    private ActivityBuilder_BindTournoiFavoritesActivity(){}

    /**
     * With no modules, members injected into the activity must come from the parent graph or from
     * the activity instance that the factory binds.
     */
    @PerActivity
    @Subcomponent()
    public interface TournoiFavoritesActivitySubcomponent extends AndroidInjector<TournoiFavoritesActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TournoiFavoritesActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TournoiFavoritesActivity.class)
    public abstract AndroidInjector.Factory<?> bindTournoiFavoritesActivityInjectorFactory(TournoiFavoritesActivitySubcomponent.Factory factory);
}
