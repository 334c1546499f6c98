/*
 * Registers MainActivity for dagger.android: the subcomponent combines MainActivityModule and
 * MainActivityFragmentProvider, and its factory is placed in the injector map under
 * MainActivity.class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.main.MainActivity;
import com.beldalix.tenup.ui.activity.main.MainActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.main.MainActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Main
 */
@dagger.Module(subcomponents = ActivityBuilder_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity {
    private ActivityBuilder_BindMainActivity() {
    }

    @PerActivity
    @Subcomponent(modules = { MainActivityModule.class, MainActivityFragmentProvider.class })
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        // Raw Factory overriding create(Object), so @BindsInstance binds the activity under
        // Object, not under MainActivity.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    /**
     * Without this entry, dispatching injection finds no factory for MainActivity.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    public abstract AndroidInjector.Factory<?> bindMainActivity(MainActivitySubcomponent.Factory builder);
}
