/*
 * Contributes the injector for DeleteAccountActivity: a per-activity subcomponent using
 * DeleteAccountModule, whose factory is stored in the injector map under
 * DeleteAccountActivity.class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.user.DeleteAccountActivity;
import com.beldalix.tenup.ui.activity.user.DeleteAccountModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Account
 */
@dagger.Module(subcomponents = ActivityBuilder_BindDeleteAccountActivity.DeleteAccountActivitySubcomponent.class)
public abstract class ActivityBuilder_BindDeleteAccountActivity {
    private ActivityBuilder_BindDeleteAccountActivity() {
    }

    @PerActivity
    @Subcomponent(modules = DeleteAccountModule.class)
    public interface DeleteAccountActivitySubcomponent extends AndroidInjector<DeleteAccountActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(DeleteAccountActivity.class)
    public abstract AndroidInjector.Factory<?> bindDeleteAccountActivity(DeleteAccountActivitySubcomponent.Factory builder);
}
