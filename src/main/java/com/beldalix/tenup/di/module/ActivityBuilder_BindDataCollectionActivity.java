/*
 * Ties DataCollectionActivity into Android injection: the subcomponent below, built with
 * DataCollectionActivityModule, carries the activity's bindings, and its factory is added to the
 * map keyed by activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.datacollection.DataCollectionActivity;
import com.beldalix.tenup.ui.activity.datacollection.DataCollectionActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindDataCollectionActivity.DataCollectionActivitySubcomponent.class)
public abstract class ActivityBuilder_BindDataCollectionActivity {
    private ActivityBuilder_BindDataCollectionActivity() {
    }

    @PerActivity
    @Subcomponent(modules = DataCollectionActivityModule.class)
    public interface DataCollectionActivitySubcomponent extends AndroidInjector<DataCollectionActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(DataCollectionActivity.class)
    public abstract AndroidInjector.Factory<?> bindDataCollectionActivity(DataCollectionActivitySubcomponent.Factory builder);
}
