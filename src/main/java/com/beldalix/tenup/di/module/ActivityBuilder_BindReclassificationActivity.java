/*
 * Sets up injection for ReclassificationActivity: the installing component gets its subcomponent,
 * and that subcomponent's factory is mapped under the activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.reclassification.ReclassificationActivity;
import com.beldalix.tenup.ui.activity.reclassification.ReclassificationActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindReclassificationActivity.ReclassificationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindReclassificationActivity {
  private ActivityBuilder_BindReclassificationActivity() {
  }

  /**
   * The key must be the exact class being injected. The lookup uses the runtime class, so a
   * subclass of ReclassificationActivity would not match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ReclassificationActivity.class)
  public abstract AndroidInjector.Factory<?> bindReclassificationActivityFactory(
      ReclassificationActivitySubcomponent.Factory factory);

  @Subcomponent(modules = ReclassificationActivityModule.class)
  @PerActivity
  public interface ReclassificationActivitySubcomponent extends AndroidInjector<ReclassificationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReclassificationActivity> {
    }
  }
}
