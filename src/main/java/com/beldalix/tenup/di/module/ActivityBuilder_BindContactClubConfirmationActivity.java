/*
 * Provides the injector route for ContactClubConfirmationActivity. This module places a child
 * subcomponent under the installing component and adds its factory to the activity-class map that
 * dagger.android reads when the activity requests injection.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.fragment.club.contact.ContactClubConfirmationActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindContactClubConfirmationActivity
.ContactClubConfirmationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindContactClubConfirmationActivity {
  private ActivityBuilder_BindContactClubConfirmationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ContactClubConfirmationActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ContactClubConfirmationActivitySubcomponent.Factory builder);

  /**
   * With no modules listed, the graph holds just the activity passed to create, plus everything
   * visible from the parent component.
   */
  @PerActivity
  @Subcomponent
  public interface ContactClubConfirmationActivitySubcomponent extends
      AndroidInjector<ContactClubConfirmationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactClubConfirmationActivity> {
      @Override
      AndroidInjector<ContactClubConfirmationActivity> create(
          @BindsInstance ContactClubConfirmationActivity instance);
    }
  }
}
