/*
 * Enables Dagger Android injection for TournoisPostCancelActivity through a per-activity
 * subcomponent that installs TournoisPostCancelActivityModule. The subcomponent's factory is bound
 * into the injector map under the activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.cancel.TournoisPostCancelActivity;
import com.beldalix.tenup.ui.activity.tournoi.cancel.TournoisPostCancelActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTournoisPostCancelActivity.TournoisPostCancelActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTournoisPostCancelActivity {

    private ActivityBuilder_BindTournoisPostCancelActivity(){}

    @PerActivity
    @Subcomponent(modules = { TournoisPostCancelActivityModule.class })
    public interface TournoisPostCancelActivitySubcomponent extends AndroidInjector<TournoisPostCancelActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TournoisPostCancelActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TournoisPostCancelActivity.class)
    public abstract AndroidInjector.Factory<?> bindTournoisPostCancelActivityInjectorFactory(TournoisPostCancelActivitySubcomponent.Factory factory);
}
