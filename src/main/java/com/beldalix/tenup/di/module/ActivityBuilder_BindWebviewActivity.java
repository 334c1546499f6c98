/*
 * Connects WebviewActivity to Dagger Android injection with a per-activity subcomponent that
 * installs WebviewActivityModule. The subcomponent's factory is bound into the class-keyed map
 * that the dispatching injector reads.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.webview.WebviewActivity;
import com.beldalix.tenup.ui.activity.webview.WebviewActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponents attribute is needed so the parent graph knows how to build this subcomponent's
 * Factory, which the binding below takes as its parameter.
 */
@Module(subcomponents = ActivityBuilder_BindWebviewActivity.WebviewActivitySubcomponent.class)
public abstract class ActivityBuilder_BindWebviewActivity {

    private ActivityBuilder_BindWebviewActivity(){}

    @PerActivity
    @Subcomponent(modules = { WebviewActivityModule.class })
    public interface WebviewActivitySubcomponent extends AndroidInjector<WebviewActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WebviewActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(WebviewActivity.class)
    public abstract AndroidInjector.Factory<?> bindWebviewActivityInjectorFactory(WebviewActivitySubcomponent.Factory factory);
}
