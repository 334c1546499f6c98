/*
 * Declares how TRegistrationEditDayExceptionsActivity gets its dependencies. A subcomponent with
 * TRegistrationEditDayExceptionsActivityModule injects the activity. Its factory is contributed to
 * the multibound map of injector factories under the activity's class, where a dispatching
 * injector finds it at run time.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions.TRegistrationEditDayExceptionsActivity;
import com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions.TRegistrationEditDayExceptionsActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTRegistrationEditDayExceptionsActivity.TRegistrationEditDayExceptionsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTRegistrationEditDayExceptionsActivity {

    private ActivityBuilder_BindTRegistrationEditDayExceptionsActivity(){}

    @PerActivity
    @Subcomponent(modules = { TRegistrationEditDayExceptionsActivityModule.class })
    public interface TRegistrationEditDayExceptionsActivitySubcomponent extends AndroidInjector<TRegistrationEditDayExceptionsActivity> {

        // Dagger generates this factory's implementation. Its create method takes the activity
        // instance and binds it into the new subcomponent, so the installed module can depend on
        // the activity itself.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TRegistrationEditDayExceptionsActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TRegistrationEditDayExceptionsActivity.class)
    public abstract AndroidInjector.Factory<?> bindTRegistrationEditDayExceptionsActivityInjectorFactory(TRegistrationEditDayExceptionsActivitySubcomponent.Factory factory);
}
