/*
 * Makes UserInformationActivity injectable by Dagger Android. The subcomponent installs
 * UserInformationActivityModule, and its factory is bound into the map of injector factories keyed
 * by activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.user.UserInformationActivity;
import com.beldalix.tenup.ui.activity.user.UserInformationActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindUserInformationActivity.UserInformationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindUserInformationActivity {

    private ActivityBuilder_BindUserInformationActivity(){}

    @PerActivity
    @Subcomponent(modules = { UserInformationActivityModule.class })
    public interface UserInformationActivitySubcomponent extends AndroidInjector<UserInformationActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UserInformationActivity> {
        }
    }

    /**
     * The map key must match the class of the instance handed to the injector, so a subclass of
     * UserInformationActivity would not find this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(UserInformationActivity.class)
    public abstract AndroidInjector.Factory<?> bindUserInformationActivityInjectorFactory(UserInformationActivitySubcomponent.Factory factory);
}
