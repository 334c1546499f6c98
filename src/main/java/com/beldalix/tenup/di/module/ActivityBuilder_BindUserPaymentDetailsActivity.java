/*
 * Declares Dagger Android injection for UserPaymentDetailsActivity using a per-activity
 * subcomponent built with UserPaymentDetailsActivityModule. The subcomponent's factory is
 * contributed to the class-keyed injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.userpayments.details.UserPaymentDetailsActivity;
import com.beldalix.tenup.ui.activity.userpayments.details.UserPaymentDetailsActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindUserPaymentDetailsActivity.UserPaymentDetailsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindUserPaymentDetailsActivity {

    private ActivityBuilder_BindUserPaymentDetailsActivity(){}

    @PerActivity
    @Subcomponent(modules = { UserPaymentDetailsActivityModule.class })
    public interface UserPaymentDetailsActivitySubcomponent extends AndroidInjector<UserPaymentDetailsActivity> {

        // Dagger implements this factory. It receives the activity, binds it as an instance in the
        // new subcomponent, and returns an injector that fills the activity's injected members.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UserPaymentDetailsActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(UserPaymentDetailsActivity.class)
    public abstract AndroidInjector.Factory<?> bindUserPaymentDetailsActivityInjectorFactory(UserPaymentDetailsActivitySubcomponent.Factory factory);
}
