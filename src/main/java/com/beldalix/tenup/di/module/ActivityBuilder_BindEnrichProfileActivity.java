/*
 * Registers EnrichProfileActivity for dagger.android injection. Its subcomponent combines
 * EnrichProfileActivityModule and EnrichProfileActivityFragmentProvider, and its factory goes into
 * the injector map keyed by the activity class. From that map a dispatching injector builds one
 * subcomponent per activity.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity;
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindEnrichProfileActivity.EnrichProfileActivitySubcomponent.class)
public abstract class ActivityBuilder_BindEnrichProfileActivity {
    private ActivityBuilder_BindEnrichProfileActivity() {
    }

    @PerActivity
    @Subcomponent(modules = {
        EnrichProfileActivityModule.class,
        EnrichProfileActivityFragmentProvider.class})
    public interface EnrichProfileActivitySubcomponent extends AndroidInjector<EnrichProfileActivity> {
        // The generic Factory fixes create's parameter to EnrichProfileActivity, so @BindsInstance
        // exposes the activity under its own type to both modules.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EnrichProfileActivity> {
            @Override
            AndroidInjector<EnrichProfileActivity> create(@BindsInstance EnrichProfileActivity activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(EnrichProfileActivity.class)
    public abstract AndroidInjector.Factory<?> bindEnrichProfileActivity(EnrichProfileActivitySubcomponent.Factory builder);
}
