/*
 * Registers UserChallengesActivity for injection via Dagger Android. It declares a per-activity
 * subcomponent with no modules and contributes that subcomponent's factory to the class-keyed
 * injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.match.userchallenges.UserChallengesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindUserChallengesActivity.UserChallengesActivitySubcomponent.class)
public abstract class ActivityBuilder_BindUserChallengesActivity {

    private ActivityBuilder_BindUserChallengesActivity(){}

    /**
     * Scoped bindings in this subcomponent live only as long as the subcomponent built for one
     * activity instance.
     */
    @PerActivity
    @Subcomponent()
    public interface UserChallengesActivitySubcomponent extends AndroidInjector<UserChallengesActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UserChallengesActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(UserChallengesActivity.class)
    public abstract AndroidInjector.Factory<?> bindUserChallengesActivityInjectorFactory(UserChallengesActivitySubcomponent.Factory factory);
}
