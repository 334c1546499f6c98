/*
 * Registers FindPlayerActivity for dagger.android injection through a subcomponent that combines
 * FindPlayerActivityModule and FindPlayerActivityFragmentProvider, and its factory enters the
 * injector map under FindPlayerActivity.class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.match.free.FindPlayerActivity;
import com.beldalix.tenup.ui.activity.match.free.FindPlayerActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.match.free.FindPlayerActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Find player activity belong to Match domain
 */
@dagger.Module(subcomponents = ActivityBuilder_BindFindPlayerActivity.FindPlayerActivitySubcomponent.class)
public abstract class ActivityBuilder_BindFindPlayerActivity {
    private ActivityBuilder_BindFindPlayerActivity() {
    }

    @PerActivity
    @Subcomponent(modules = {
        FindPlayerActivityModule.class,
        FindPlayerActivityFragmentProvider.class
    })
    public interface FindPlayerActivitySubcomponent extends AndroidInjector<FindPlayerActivity> {
        // This raw Factory overrides create(Object), so @BindsInstance binds the activity under
        // the key Object, not under FindPlayerActivity.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(FindPlayerActivity.class)
    public abstract AndroidInjector.Factory<?> bindFindPlayerActivity(FindPlayerActivitySubcomponent.Factory builder);
}
