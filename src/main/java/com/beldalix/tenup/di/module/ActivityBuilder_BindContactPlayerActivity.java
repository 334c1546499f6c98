/*
 * Enables injection of ContactPlayerActivity. The module declares its subcomponent and contributes
 * the factory to the class-keyed map used by dagger.android.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.contactplayer.ContactPlayerActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindContactPlayerActivity.ContactPlayerActivitySubcomponent
.class)
public abstract class ActivityBuilder_BindContactPlayerActivity {
  private ActivityBuilder_BindContactPlayerActivity() {}

  /**
   * Repeating this ClassKey in another module of the same component causes a duplicate map key
   * error at build time.
   */
  @Binds
  @IntoMap
  @ClassKey(ContactPlayerActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ContactPlayerActivitySubcomponent.Factory builder);

  /**
   * No modules are attached, so any dependency of ContactPlayerActivity must come from the parent
   * component or be the activity itself, bound in create.
   */
  @PerActivity
  @Subcomponent
  public interface ContactPlayerActivitySubcomponent extends AndroidInjector<ContactPlayerActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactPlayerActivity> {
      @Override
      AndroidInjector<ContactPlayerActivity> create(@BindsInstance ContactPlayerActivity instance);
    }
  }
}
