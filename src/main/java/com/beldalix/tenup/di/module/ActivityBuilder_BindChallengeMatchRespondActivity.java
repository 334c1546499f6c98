/*
 * Wires ChallengeMatchPendingActivity into dagger.android. The @Binds @IntoMap method files this
 * module's subcomponent Factory under the activity's class key, and the subcomponent installs
 * ChallengeMatchPendingActivityModule within PerActivity scope, so an injection request for that
 * class yields a graph holding both the module bindings and the activity instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivity;
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindChallengeMatchRespondActivity.ChallengeMatchPendingActivitySubcomponent.class)
public abstract class ActivityBuilder_BindChallengeMatchRespondActivity {
  private ActivityBuilder_BindChallengeMatchRespondActivity() {}

  /**
   * The map key is ChallengeMatchPendingActivity, whatever the method and class names say.
   */
  @Binds
  @IntoMap
  @ClassKey(ChallengeMatchPendingActivity.class)
  public abstract AndroidInjector.Factory<?> bindChallengeMatchRespondActivity(
      ChallengeMatchPendingActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(modules = ChallengeMatchPendingActivityModule.class)
  public interface ChallengeMatchPendingActivitySubcomponent
      extends AndroidInjector<ChallengeMatchPendingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChallengeMatchPendingActivity> {
      @Override
      AndroidInjector<ChallengeMatchPendingActivity> create(
          @BindsInstance ChallengeMatchPendingActivity instance);
    }
  }
}
