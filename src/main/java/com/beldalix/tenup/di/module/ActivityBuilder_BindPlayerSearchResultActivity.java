/*
 * Lets PlayerSearchResultActivity be injected by adding its subcomponent factory, under the
 * activity class, to the injector map of the installing component.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindPlayerSearchResultActivity.PlayerSearchResultActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPlayerSearchResultActivity {
  private ActivityBuilder_BindPlayerSearchResultActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(PlayerSearchResultActivity.class)
  public abstract AndroidInjector.Factory<?> bindPlayerSearchResultActivityFactory(
      PlayerSearchResultActivitySubcomponent.Factory factory);
  /**
   * Because no modules are declared, the activity sees only what the parent component exposes,
   * plus its own instance bound when the factory creates this subcomponent.
   */
  @Subcomponent
  @PerActivity
  public interface PlayerSearchResultActivitySubcomponent extends AndroidInjector<PlayerSearchResultActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerSearchResultActivity> {
    }
  }
}
