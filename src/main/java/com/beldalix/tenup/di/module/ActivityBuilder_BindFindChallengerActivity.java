/*
 * Provides the injector for FindChallengerActivity. The subcomponent draws bindings from
 * FindChallengerActivityModule and FindChallengerActivityFragmentProvider, and the @Binds method
 * publishes its factory in the injector map keyed by activity class. At injection time the map
 * entry is looked up, the factory's create builds the subcomponent, and that subcomponent injects
 * the activity.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.match.findchallenger.FindChallengerActivity;
import com.beldalix.tenup.ui.activity.match.findchallenger.FindChallengerActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.match.findchallenger.FindChallengerActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindFindChallengerActivity.FindChallengerActivitySubcomponent.class)
public abstract class ActivityBuilder_BindFindChallengerActivity {
    private ActivityBuilder_BindFindChallengerActivity() {
    }

    @PerActivity
    @Subcomponent(modules = {
        FindChallengerActivityModule.class,
        FindChallengerActivityFragmentProvider.class })
    public interface FindChallengerActivitySubcomponent extends AndroidInjector<FindChallengerActivity> {
        // Generic on FindChallengerActivity, so inside the subcomponent the bound instance has the
        // activity's own type.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FindChallengerActivity> {
            @Override
            AndroidInjector<FindChallengerActivity> create(@BindsInstance FindChallengerActivity activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(FindChallengerActivity.class)
    public abstract AndroidInjector.Factory<?> bindFindChallengerActivity(FindChallengerActivitySubcomponent.Factory builder);
}
