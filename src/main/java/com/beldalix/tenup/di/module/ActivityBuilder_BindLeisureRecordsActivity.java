/*
 * Registers the injector for LeisureRecordsActivity: the subcomponent brings
 * LeisureRecordsActivityModule, and its factory is contributed to the map from which
 * dagger.android picks an injector by activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.stats.leisurerecords.LeisureRecordsActivity;
import com.beldalix.tenup.ui.activity.stats.leisurerecords.LeisureRecordsActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindLeisureRecordsActivity.LeisureRecordsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindLeisureRecordsActivity {
    private ActivityBuilder_BindLeisureRecordsActivity() {
    }

    @PerActivity
    @Subcomponent(modules = LeisureRecordsActivityModule.class)
    public interface LeisureRecordsActivitySubcomponent extends AndroidInjector<LeisureRecordsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LeisureRecordsActivity> {
            @Override
            AndroidInjector<LeisureRecordsActivity> create(@BindsInstance LeisureRecordsActivity activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(LeisureRecordsActivity.class)
    public abstract AndroidInjector.Factory<?> bindLeisureRecordsActivity(LeisureRecordsActivitySubcomponent.Factory builder);
}
