/*
 * Sets up injection for StudentDetailsActivity: the installing component gains its subcomponent,
 * and the map entry routes that activity class to the subcomponent's factory.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.coach.CoachModules;
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsActivity;
import com.beldalix.tenup.coach.ui.studentdetails.di.StudentDetailsFragmentProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindStudentDetailsActivity.StudentDetailsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindStudentDetailsActivity {
  private ActivityBuilder_BindStudentDetailsActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(StudentDetailsActivity.class)
  public abstract AndroidInjector.Factory<?> bindStudentDetailsActivityFactory(
      StudentDetailsActivitySubcomponent.Factory factory);

  @Subcomponent(modules = {
    CoachModules.class,
    StudentDetailsFragmentProvider.class
  })
  @PerActivity
  public interface StudentDetailsActivitySubcomponent extends AndroidInjector<StudentDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StudentDetailsActivity> {
    }
  }
}
