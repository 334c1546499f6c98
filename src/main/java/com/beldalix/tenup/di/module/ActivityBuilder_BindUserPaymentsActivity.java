/*
 * Registers UserPaymentsActivity with Dagger Android. Its per-activity subcomponent installs
 * UserPaymentsActivityModule and UserPaymentsActivityFragmentProvider, and the binding method
 * places the subcomponent's factory in the injector map under the activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.userpayments.UserPaymentsActivity;
import com.beldalix.tenup.ui.activity.userpayments.UserPaymentsActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.userpayments.UserPaymentsActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindUserPaymentsActivity.UserPaymentsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindUserPaymentsActivity {

    private ActivityBuilder_BindUserPaymentsActivity(){}

    @PerActivity
    @Subcomponent(modules = { UserPaymentsActivityModule.class, UserPaymentsActivityFragmentProvider.class })
    public interface UserPaymentsActivitySubcomponent extends AndroidInjector<UserPaymentsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UserPaymentsActivity> {
        }
    }

    /**
     * Another binding with the UserPaymentsActivity class key anywhere in the same map would make
     * the Dagger build fail.
     */
    @Binds
    @IntoMap
    @ClassKey(UserPaymentsActivity.class)
    public abstract AndroidInjector.Factory<?> bindUserPaymentsActivityInjectorFactory(UserPaymentsActivitySubcomponent.Factory factory);
}
