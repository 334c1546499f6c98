/*
 * Wires FillScoreLoisirActivity into dagger.android: its subcomponent uses
 * FillScoreLoisirActivityModule, and the subcomponent factory is bound into the injector map under
 * FillScoreLoisirActivity.class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivity;
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindFillScoreLoisirActivity.FillScoreLoisirActivitySubcomponent.class)
public abstract class ActivityBuilder_BindFillScoreLoisirActivity {
    private ActivityBuilder_BindFillScoreLoisirActivity() {
    }

    @PerActivity
    @Subcomponent(modules = FillScoreLoisirActivityModule.class)
    public interface FillScoreLoisirActivitySubcomponent extends AndroidInjector<FillScoreLoisirActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FillScoreLoisirActivity> {
            @Override
            AndroidInjector<FillScoreLoisirActivity> create(@BindsInstance FillScoreLoisirActivity activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(FillScoreLoisirActivity.class)
    public abstract AndroidInjector.Factory<?> bindFillScoreLoisirActivity(FillScoreLoisirActivitySubcomponent.Factory builder);
}
