/*
 * Makes ClubFilterActivity injectable. The module names its subcomponent so the installing
 * component can create it, and binds that subcomponent's factory into the map that dagger.android
 * consults by activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.ClubFilterActivity;
import com.beldalix.tenup.ui.activity.club.ClubFilterActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindClubFilterActivity.ClubFilterActivitySubcomponent
.class)
public abstract class ActivityBuilder_BindClubFilterActivity {
  private ActivityBuilder_BindClubFilterActivity() {}

  /**
   * The ClassKey must be the activity's exact class. Binding the same key twice into one
   * component's map fails at compile time, and a missing key fails when the activity asks for
   * injection.
   */
  @Binds
  @IntoMap
  @ClassKey(ClubFilterActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ClubFilterActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(
      modules = {
          ClubFilterActivityModule.class
      }
  )
  public interface ClubFilterActivitySubcomponent extends AndroidInjector<ClubFilterActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubFilterActivity> {
      @Override
      AndroidInjector<ClubFilterActivity> create(@BindsInstance ClubFilterActivity instance);
    }
  }
}
