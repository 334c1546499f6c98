/*
 * Registers ContactClubActivity for dagger.android injection by declaring a subcomponent and
 * binding its factory into the class-keyed injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.fragment.club.contact.ContactClubActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindContactClubActivity.ContactClubActivitySubcomponent
.class)
public abstract class ActivityBuilder_BindContactClubActivity {
  private ActivityBuilder_BindContactClubActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ContactClubActivity.class)
  public abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ContactClubActivitySubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules, so fields of ContactClubActivity are satisfied only by the
   * bound activity instance, by Inject constructors, and by bindings inherited from the parent
   * component.
   */
  @PerActivity
  @Subcomponent
  public interface ContactClubActivitySubcomponent extends AndroidInjector<ContactClubActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactClubActivity> {
      @Override
      AndroidInjector<ContactClubActivity> create(@BindsInstance ContactClubActivity instance);
    }
  }
}
