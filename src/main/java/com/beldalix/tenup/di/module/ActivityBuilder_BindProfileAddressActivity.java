/*
 * Registers ProfileAddressActivity for injection: the parent component gains this subcomponent,
 * and its factory is stored in the class-keyed injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.profile.address.ProfileAddressActivity;
import com.beldalix.tenup.ui.activity.profile.address.ProfileAddressActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindProfileAddressActivity.ProfileAddressActivitySubcomponent.class)
public abstract class ActivityBuilder_BindProfileAddressActivity {
  private ActivityBuilder_BindProfileAddressActivity() {
  }

  /**
   * This Factory parameter resolves only because the module annotation lists the subcomponent.
   * Dropping that attribute leaves the parent with no binding for it, and the build fails.
   */
  @Binds
  @IntoMap
  @ClassKey(ProfileAddressActivity.class)
  public abstract AndroidInjector.Factory<?> bindProfileAddressActivityFactory(
      ProfileAddressActivitySubcomponent.Factory factory);
  @Subcomponent(modules = ProfileAddressActivityModule.class)
  @PerActivity
  public interface ProfileAddressActivitySubcomponent extends AndroidInjector<ProfileAddressActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileAddressActivity> {
    }
  }
}
