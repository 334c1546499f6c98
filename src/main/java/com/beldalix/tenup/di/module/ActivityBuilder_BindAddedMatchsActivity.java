/*
 * Registers AddedMatchsActivity with dagger.android by declaring a subcomponent and mapping its
 * Factory under the activity's class key. The subcomponent lists no modules, so it offers only the
 * activity itself plus parent bindings, scoped PerActivity.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.rankingsimulation.addedmatchs.AddedMatchsActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindAddedMatchsActivity.AddedMatchsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindAddedMatchsActivity {
  private ActivityBuilder_BindAddedMatchsActivity() {}

  /**
   * Mapping by ClassKey lets the injector map find this factory from the activity class.
   */
  @Binds
  @IntoMap
  @ClassKey(AddedMatchsActivity.class)
  public abstract AndroidInjector.Factory<?> bindAddedMatchsActivity(
      AddedMatchsActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent
  public interface AddedMatchsActivitySubcomponent
      extends AndroidInjector<AddedMatchsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddedMatchsActivity> {
      @Override
      AndroidInjector<AddedMatchsActivity> create(@BindsInstance AddedMatchsActivity instance);
    }
  }
}
