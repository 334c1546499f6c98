/*
 * Makes StudentOpenPassportFragment injectable through Dagger's Android support. The module
 * declares one subcomponent and binds its Factory into the map keyed by fragment class. When the
 * fragment asks to be injected, the dispatching injector finds this factory, creates a
 * subcomponent holding that fragment instance, and injects it with bindings from
 * StudentOpenPassportFragmentModule.
 */
package com.beldalix.tenup.coach.ui.studentdetails.di;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.coach.ui.studentdetails.passport.StudentOpenPassportFragment;
import com.beldalix.tenup.coach.ui.studentdetails.passport.di.StudentOpenPassportFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = StudentDetailsFragmentProvider_BindStudentOpenPassportFragment.StudentOpenPassportFragmentSubcomponent.class)
public abstract class StudentDetailsFragmentProvider_BindStudentOpenPassportFragment {
    /**
     * The private constructor stops subclassing; the module is used only through its annotations.
     */
    private StudentDetailsFragmentProvider_BindStudentOpenPassportFragment() {}

    @Binds
    @IntoMap
    @ClassKey(StudentOpenPassportFragment.class)
    public abstract AndroidInjector.Factory<?> bindStudentOpenPassportFragmentFactory(StudentOpenPassportFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent(modules = StudentOpenPassportFragmentModule.class)
    public interface StudentOpenPassportFragmentSubcomponent extends AndroidInjector<StudentOpenPassportFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StudentOpenPassportFragment> {
            @Override
            AndroidInjector<StudentOpenPassportFragment> create(@BindsInstance StudentOpenPassportFragment instance);
        }
    }
}
