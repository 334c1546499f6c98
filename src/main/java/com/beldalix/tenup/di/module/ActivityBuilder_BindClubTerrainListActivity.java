/*
 * Registers ClubTerrainListActivity for member injection. The parent component learns of the
 * subcomponent through this module, and the abstract binding places its factory in the injector
 * map keyed by the activity class. At injection the activity is passed to create, and its fields
 * are filled from ClubTerrainListActivityModule plus inherited bindings.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivity;
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindClubTerrainListActivity
.ClubTerrainListActivitySubcomponent.class)
public abstract class ActivityBuilder_BindClubTerrainListActivity {
  private ActivityBuilder_BindClubTerrainListActivity() {}

  /**
   * Binds exposes the subcomponent factory under the wildcard factory type the map requires,
   * without any hand-written provider code.
   */
  @Binds
  @IntoMap
  @ClassKey(ClubTerrainListActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ClubTerrainListActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(
      modules = {
          ClubTerrainListActivityModule.class
      }
  )
  public interface ClubTerrainListActivitySubcomponent extends
      AndroidInjector<ClubTerrainListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubTerrainListActivity> {
      @Override
      AndroidInjector<ClubTerrainListActivity> create(
          @BindsInstance ClubTerrainListActivity instance);
    }
  }
}
