/*
 * Wires StudentPalmaresFragment into Dagger's Android injection. The abstract @Binds method
 * exposes the subcomponent Factory as an AndroidInjector.Factory in the class-keyed map. The
 * fragment is handed to create and bound as an instance, and StudentPalmaresFragmentModule
 * supplies the rest.
 */
package com.beldalix.tenup.coach.ui.studentdetails.di;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.coach.ui.studentdetails.palmares.StudentPalmaresFragment;
import com.beldalix.tenup.coach.ui.studentdetails.palmares.di.StudentPalmaresFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = StudentDetailsFragmentProvider_BindStudentsPalmaresFragment.StudentPalmaresFragmentSubcomponent.class)
public abstract class StudentDetailsFragmentProvider_BindStudentsPalmaresFragment {
    private StudentDetailsFragmentProvider_BindStudentsPalmaresFragment() {}

    @Binds
    @IntoMap
    @ClassKey(StudentPalmaresFragment.class)
    public abstract AndroidInjector.Factory<?> bindStudentPalmaresFragmentFactory(StudentPalmaresFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent(modules = StudentPalmaresFragmentModule.class)
    public interface StudentPalmaresFragmentSubcomponent extends AndroidInjector<StudentPalmaresFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StudentPalmaresFragment> {
            /**
             * The returned injector carries only this fragment, so a new fragment object needs a
             * new create call.
             */
            @Override
            AndroidInjector<StudentPalmaresFragment> create(@BindsInstance StudentPalmaresFragment instance);
        }
    }
}
