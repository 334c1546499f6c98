/*
 * Connects ProfileClubsActivity to class-keyed injection through a subcomponent that the
 * installing component gains, with its factory mapped under the activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.profile.clubs.ProfileClubsActivity;
import com.beldalix.tenup.ui.activity.profile.clubs.ProfileClubsActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindProfileClubsActivity.ProfileClubsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindProfileClubsActivity {
  private ActivityBuilder_BindProfileClubsActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ProfileClubsActivity.class)
  public abstract AndroidInjector.Factory<?> bindProfileClubsActivityFactory(
      ProfileClubsActivitySubcomponent.Factory factory);

  @Subcomponent(modules = ProfileClubsActivityModule.class)
  @PerActivity
  public interface ProfileClubsActivitySubcomponent extends AndroidInjector<ProfileClubsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileClubsActivity> {
    }
  }
}
