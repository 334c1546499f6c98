/*
 * Wires AddPlayerFormuleActivity into dagger.android injection. The @Binds @IntoMap method files
 * the subcomponent's Factory under the activity's class key, so an injection request for that
 * class creates this subcomponent. Its graph adds the bindings of AddPlayerFormuleActivityModule,
 * and PerActivity scoping keeps one instance of each scoped binding per subcomponent.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivity;
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindAddPlayerFormuleActivity.AddPlayerFormuleActivitySubcomponent.class)
public abstract class ActivityBuilder_BindAddPlayerFormuleActivity {
  /**
   * The private constructor keeps this holder of Dagger declarations from being instantiated.
   */
  private ActivityBuilder_BindAddPlayerFormuleActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AddPlayerFormuleActivity.class)
  public abstract AndroidInjector.Factory<?> bindAddPlayerFormuleActivity(
      AddPlayerFormuleActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(modules = AddPlayerFormuleActivityModule.class)
  public interface AddPlayerFormuleActivitySubcomponent
      extends AndroidInjector<AddPlayerFormuleActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddPlayerFormuleActivity> {
      /**
       * The activity passed here becomes a bound instance that module bindings can depend on.
       */
      @Override
      AndroidInjector<AddPlayerFormuleActivity> create(
          @BindsInstance AddPlayerFormuleActivity instance);
    }
  }
}
