/*
 * Gives ClubOtherEquipmentsActivity its own child injector. The module attaches a subcomponent to
 * whichever component installs it and contributes the subcomponent factory to the class-keyed map.
 * dagger.android picks the factory from that map when the activity requests injection.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.equipments.ClubOtherEquipmentsActivity;
import com.beldalix.tenup.ui.activity.club.equipments.ClubOtherEquipmentsActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindClubOtherEquipmentsActivity
.ClubOtherEquipmentsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindClubOtherEquipmentsActivity {
  /**
   * The private constructor keeps this abstract holder from being instantiated, because Dagger
   * reads only its annotations and abstract binding method.
   */
  private ActivityBuilder_BindClubOtherEquipmentsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ClubOtherEquipmentsActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ClubOtherEquipmentsActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(
      modules = {
          ClubOtherEquipmentsActivityModule.class
      }
  )
  public interface ClubOtherEquipmentsActivitySubcomponent extends
      AndroidInjector<ClubOtherEquipmentsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubOtherEquipmentsActivity> {
      @Override
      AndroidInjector<ClubOtherEquipmentsActivity> create(
          @BindsInstance ClubOtherEquipmentsActivity instance);
    }
  }
}
