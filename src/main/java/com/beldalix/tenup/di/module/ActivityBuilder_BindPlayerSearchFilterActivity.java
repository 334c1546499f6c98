/*
 * Registers PlayerSearchFilterActivity for class-keyed injection by placing its subcomponent
 * factory in the injector map of the component that installs this module.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.playersearch.filter.PlayerSearchFilterActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindPlayerSearchFilterActivity.PlayerSearchFilterActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPlayerSearchFilterActivity {
  private ActivityBuilder_BindPlayerSearchFilterActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(PlayerSearchFilterActivity.class)
  public abstract AndroidInjector.Factory<?> bindPlayerSearchFilterActivityFactory(
      PlayerSearchFilterActivitySubcomponent.Factory factory);
  /**
   * No modules are listed. Injection into this activity can only use bindings visible from the
   * parent component, plus the activity instance that the factory binds.
   */
  @Subcomponent
  @PerActivity
  public interface PlayerSearchFilterActivitySubcomponent extends AndroidInjector<PlayerSearchFilterActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerSearchFilterActivity> {
    }
  }
}
