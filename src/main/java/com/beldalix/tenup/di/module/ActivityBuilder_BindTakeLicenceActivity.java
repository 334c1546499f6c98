/*
 * Makes TakeLicenceActivity injectable through a per-activity subcomponent. Its bindings come from
 * TakeLicenceActivityModule and TakeLicenceActivityFragmentProvider, and the subcomponent's
 * factory is contributed to the class-keyed injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.licence.TakeLicenceActivity;
import com.beldalix.tenup.ui.activity.licence.TakeLicenceActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.licence.TakeLicenceActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTakeLicenceActivity.TakeLicenceActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTakeLicenceActivity {

    private ActivityBuilder_BindTakeLicenceActivity(){}

    /**
     * Both modules feed one binding graph, so a type bound in both is reported as a duplicate
     * binding when Dagger builds.
     */
    @PerActivity
    @Subcomponent(modules = { TakeLicenceActivityModule.class, TakeLicenceActivityFragmentProvider.class })
    public interface TakeLicenceActivitySubcomponent extends AndroidInjector<TakeLicenceActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TakeLicenceActivity> {
        }
    }

    /**
     * The key must be the concrete activity class, because lookup uses the runtime class of the
     * instance being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(TakeLicenceActivity.class)
    public abstract AndroidInjector.Factory<?> bindTakeLicenceActivityInjectorFactory(TakeLicenceActivitySubcomponent.Factory factory);
}
