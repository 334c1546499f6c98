/*
 * Declares a subcomponent for HonorabilityActivity with no extra modules and adds its factory to
 * the class-keyed injector map used by dagger.android.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.honorability.HonorabilityActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Honorability
 */
@dagger.Module(subcomponents = ActivityBuilder_BindHonorabilityActivity.HonorabilityActivitySubcomponent.class)
public abstract class ActivityBuilder_BindHonorabilityActivity {
    private ActivityBuilder_BindHonorabilityActivity() {
    }

    @PerActivity
    @Subcomponent
    public interface HonorabilityActivitySubcomponent extends AndroidInjector<HonorabilityActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    /**
     * The activity class is the map key, and duplicate keys across modules fail the build.
     */
    @Binds
    @IntoMap
    @ClassKey(HonorabilityActivity.class)
    public abstract AndroidInjector.Factory<?> bindHonorabilityActivity(HonorabilityActivitySubcomponent.Factory builder);
}
