/*
 * Hooks CourtListActivity into dagger.android. The module attaches a subcomponent to the
 * installing component and files its factory under the activity's class. Injection then creates a
 * graph from CourtListActivityModule, the activity instance and the parent bindings.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.court.CourtListActivity;
import com.beldalix.tenup.ui.activity.court.CourtListActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindCourtListActivity.CourtListActivitySubcomponent
.class)
public abstract class ActivityBuilder_BindCourtListActivity {
  /**
   * Only a holder for binding declarations, so construction is blocked.
   */
  private ActivityBuilder_BindCourtListActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CourtListActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      CourtListActivitySubcomponent.Factory builder);

  /**
   * PerActivity bindings in CourtListActivityModule are cached per created subcomponent, which
   * means one set per injected activity.
   */
  @PerActivity
  @Subcomponent(
      modules = {
          CourtListActivityModule.class
      }
  )
  public interface CourtListActivitySubcomponent extends AndroidInjector<CourtListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CourtListActivity> {
      @Override
      AndroidInjector<CourtListActivity> create(@BindsInstance CourtListActivity instance);
    }
  }
}
