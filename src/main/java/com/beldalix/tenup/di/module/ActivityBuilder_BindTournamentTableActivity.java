/*
 * Registers TournamentTableActivity for Dagger Android injection. It declares a per-activity
 * subcomponent with no modules and binds that subcomponent's factory into the injector map under
 * the activity's class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.fragment.tournamenttable.TournamentTableActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTournamentTableActivity.TournamentTableActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTournamentTableActivity {

    private ActivityBuilder_BindTournamentTableActivity(){}

    @PerActivity
    @Subcomponent()
    public interface TournamentTableActivitySubcomponent extends AndroidInjector<TournamentTableActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TournamentTableActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TournamentTableActivity.class)
    public abstract AndroidInjector.Factory<?> bindTournamentTableActivityInjectorFactory(TournamentTableActivitySubcomponent.Factory factory);
}
