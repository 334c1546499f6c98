/*
 * Connects ConnectionActivity to dagger.android. This module registers its subcomponent with the
 * installing component and files the subcomponent factory under the activity's class key.
 * Injecting the activity then builds a graph from ConnectionActivityModule,
 * ConnectionActivityFragmentProvider and the parent bindings.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity;
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindConnectionActivity.ConnectionActivitySubcomponent.class)
public abstract class ActivityBuilder_BindConnectionActivity {
  private ActivityBuilder_BindConnectionActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ConnectionActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(ConnectionActivitySubcomponent.Factory
      builder);

  /**
   * The two modules are installed together, so anything ConnectionActivityFragmentProvider binds
   * can depend on ConnectionActivityModule bindings and on the bound activity instance.
   */
  @PerActivity
  @Subcomponent(
      modules = {
          ConnectionActivityModule.class,
          ConnectionActivityFragmentProvider.class
      }
  )
  public interface ConnectionActivitySubcomponent extends AndroidInjector<ConnectionActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConnectionActivity> {
      @Override
      AndroidInjector<ConnectionActivity> create(@BindsInstance ConnectionActivity instance);
    }
  }
}
