/*
 * Registers PlayerSearchPadelResultActivity for class-keyed injection. The module attribute hands
 * its subcomponent to the installing component, and the map entry points the activity class at
 * that subcomponent's factory.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.playersearch.result.padel.PlayerSearchPadelResultActivity;
import com.beldalix.tenup.ui.activity.playersearch.result.padel.PlayerSearchPadelResultActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindPlayerSearchPadelResultActivity.PlayerSearchPadelResultActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPlayerSearchPadelResultActivity {
  private ActivityBuilder_BindPlayerSearchPadelResultActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(PlayerSearchPadelResultActivity.class)
  public abstract AndroidInjector.Factory<?> bindPlayerSearchPadelResultActivityFactory(
      PlayerSearchPadelResultActivitySubcomponent.Factory factory);

  @Subcomponent(modules = PlayerSearchPadelResultActivityModule.class)
  @PerActivity
  public interface PlayerSearchPadelResultActivitySubcomponent extends AndroidInjector<PlayerSearchPadelResultActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerSearchPadelResultActivity> {
    }
  }
}
