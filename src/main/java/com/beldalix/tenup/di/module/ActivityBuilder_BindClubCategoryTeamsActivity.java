/*
 * Registers ClubCategoryTeamsActivity with dagger.android by mapping its class key to a
 * subcomponent Factory. The subcomponent installs no modules, so it contributes only the activity
 * instance, scoped PerActivity, on top of the parent's bindings.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.teams.ClubCategoryTeamsActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindClubCategoryTeamsActivity.ClubCategoryTeamsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindClubCategoryTeamsActivity {
  private ActivityBuilder_BindClubCategoryTeamsActivity() {}

  /**
   * Binding into the map under ClassKey is what lets the injector find this factory from the
   * activity class.
   */
  @Binds
  @IntoMap
  @ClassKey(ClubCategoryTeamsActivity.class)
  public abstract AndroidInjector.Factory<?> bindClubCategoryTeamsActivity(
      ClubCategoryTeamsActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent
  public interface ClubCategoryTeamsActivitySubcomponent
      extends AndroidInjector<ClubCategoryTeamsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClubCategoryTeamsActivity> {
      @Override
      AndroidInjector<ClubCategoryTeamsActivity> create(
          @BindsInstance ClubCategoryTeamsActivity instance);
    }
  }
}
