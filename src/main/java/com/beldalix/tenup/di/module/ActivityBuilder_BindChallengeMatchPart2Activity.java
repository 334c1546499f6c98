/*
 * Registers ChallengeCreateMatchActivity with dagger.android injection. Its class key maps to the
 * Factory of a PerActivity-scoped subcomponent that installs ChallengeCreateMatchActivityModule,
 * so an injection request for that activity class creates the subcomponent and the module's
 * bindings become available.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity;
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindChallengeMatchPart2Activity.ChallengeCreateMatchActivitySubcomponent.class)
public abstract class ActivityBuilder_BindChallengeMatchPart2Activity {
  private ActivityBuilder_BindChallengeMatchPart2Activity() {}

  /**
   * The map key is the activity class itself, regardless of how this method is named.
   */
  @Binds
  @IntoMap
  @ClassKey(ChallengeCreateMatchActivity.class)
  public abstract AndroidInjector.Factory<?> bindChallengeMatchPart2Activity(
      ChallengeCreateMatchActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(modules = ChallengeCreateMatchActivityModule.class)
  public interface ChallengeCreateMatchActivitySubcomponent
      extends AndroidInjector<ChallengeCreateMatchActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChallengeCreateMatchActivity> {
      /**
       * The injected activity becomes a bound instance that module bindings can depend on.
       */
      @Override
      AndroidInjector<ChallengeCreateMatchActivity> create(
          @BindsInstance ChallengeCreateMatchActivity instance);
    }
  }
}
