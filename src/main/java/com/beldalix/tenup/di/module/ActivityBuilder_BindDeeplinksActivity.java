/*
 * Declares a subcomponent for DeeplinksActivity with no extra modules and binds its factory into
 * the class-keyed injector map, which lets dagger.android inject the activity.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.deeplink.DeeplinksActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Deeplink
 */
@dagger.Module(subcomponents = ActivityBuilder_BindDeeplinksActivity.DeeplinksActivitySubcomponent.class)
public abstract class ActivityBuilder_BindDeeplinksActivity {
    private ActivityBuilder_BindDeeplinksActivity() {
    }

    /**
     * With no modules list, the graph here holds only the bound activity instance plus whatever
     * the parent component exposes.
     */
    @PerActivity
    @Subcomponent
    public interface DeeplinksActivitySubcomponent extends AndroidInjector<DeeplinksActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(DeeplinksActivity.class)
    public abstract AndroidInjector.Factory<?> bindDeeplinksActivity(DeeplinksActivitySubcomponent.Factory builder);
}
