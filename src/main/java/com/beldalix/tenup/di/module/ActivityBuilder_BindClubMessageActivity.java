/*
 * Ties ClubMessageActivity into the dagger.android dispatch. This module registers a subcomponent
 * under the parent component and exposes its factory under the activity's class key.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.message.ClubMessageActivity;
import com.beldalix.tenup.ui.activity.club.message.ClubMessageActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindClubMessageActivity.ClubMessageActivitySubcomponent
.class)
public abstract class ActivityBuilder_BindClubMessageActivity {
  private ActivityBuilder_BindClubMessageActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ClubMessageActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ClubMessageActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(
      modules = {
          ClubMessageActivityModule.class
      }
  )
  public interface ClubMessageActivitySubcomponent extends AndroidInjector<ClubMessageActivity> {
    // create takes the live activity and, through BindsInstance, makes it injectable itself within
    // the subcomponent, so ClubMessageActivityModule bindings may depend on the activity. Each
    // call yields a fresh subcomponent.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubMessageActivity> {
      @Override
      AndroidInjector<ClubMessageActivity> create(@BindsInstance ClubMessageActivity instance);
    }
  }
}
