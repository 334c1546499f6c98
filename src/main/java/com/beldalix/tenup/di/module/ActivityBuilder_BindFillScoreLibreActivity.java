/*
 * Declares the dagger.android injector for FillScoreLibreActivity: a @PerActivity subcomponent
 * built from FillScoreLibreActivityModule, whose factory is placed in the class-keyed injector
 * map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.match.fillscore.libre.FillScoreLibreActivity;
import com.beldalix.tenup.ui.activity.match.fillscore.libre.FillScoreLibreActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Match
 */
@dagger.Module(subcomponents = ActivityBuilder_BindFillScoreLibreActivity.FillScoreLibreActivitySubcomponent.class)
public abstract class ActivityBuilder_BindFillScoreLibreActivity {
    private ActivityBuilder_BindFillScoreLibreActivity() {
    }

    @PerActivity
    @Subcomponent(modules = FillScoreLibreActivityModule.class)
    public interface FillScoreLibreActivitySubcomponent extends AndroidInjector<FillScoreLibreActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FillScoreLibreActivity> {
            @Override
            AndroidInjector<FillScoreLibreActivity> create(@BindsInstance FillScoreLibreActivity activity);
        }
    }

    /**
     * Adding a second map entry with this key anywhere in the graph is a Dagger build error.
     */
    @Binds
    @IntoMap
    @ClassKey(FillScoreLibreActivity.class)
    public abstract AndroidInjector.Factory<?> bindFillScoreLibreActivity(FillScoreLibreActivitySubcomponent.Factory builder);
}
