/*
 * Sets up injection for PlayerProfileActivity. Installing this module gives the parent component
 * this activity's subcomponent, and the map entry below lets a dispatching injector find that
 * subcomponent's factory.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileActivity;
import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindPlayerProfileActivity.PlayerProfileActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPlayerProfileActivity {
  private ActivityBuilder_BindPlayerProfileActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(PlayerProfileActivity.class)
  public abstract AndroidInjector.Factory<?> bindPlayerProfileActivityFactory(
      PlayerProfileActivitySubcomponent.Factory factory);

  @Subcomponent(modules = {
    PlayerProfileActivityModule.class,
    PlayerProfileActivityFragmentProvider.class
  })
  @PerActivity
  public interface PlayerProfileActivitySubcomponent extends AndroidInjector<PlayerProfileActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerProfileActivity> {
    }
  }
}
