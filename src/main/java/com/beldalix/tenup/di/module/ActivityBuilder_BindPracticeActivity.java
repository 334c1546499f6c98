/*
 * Wires PracticeActivity into class-keyed injection: the parent gains its subcomponent, and the
 * map entry routes injection of that activity class to the subcomponent's factory.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.competition.PracticeActivity;
import com.beldalix.tenup.ui.activity.competition.PracticeActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindPracticeActivity.PracticeActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPracticeActivity {
  private ActivityBuilder_BindPracticeActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(PracticeActivity.class)
  public abstract AndroidInjector.Factory<?> bindPracticeActivityFactory(
      PracticeActivitySubcomponent.Factory factory);

  @Subcomponent(modules = PracticeActivityModule.class)
  @PerActivity
  public interface PracticeActivitySubcomponent extends AndroidInjector<PracticeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PracticeActivity> {
    }
  }
}
