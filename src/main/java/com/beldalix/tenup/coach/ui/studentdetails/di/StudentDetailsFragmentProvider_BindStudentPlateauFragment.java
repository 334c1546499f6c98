/*
 * Ties StudentPlateauFragment to its own Dagger subcomponent. The @Binds method adds the
 * subcomponent factory to the class-keyed injector map, so each injection of a plateau fragment
 * builds a fresh subcomponent from StudentPlateauFragmentModule.
 */
package com.beldalix.tenup.coach.ui.studentdetails.di;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.coach.ui.studentdetails.plateau.StudentPlateauFragment;
import com.beldalix.tenup.coach.ui.studentdetails.plateau.di.StudentPlateauFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = StudentDetailsFragmentProvider_BindStudentPlateauFragment.StudentPlateauFragmentSubcomponent.class)
public abstract class StudentDetailsFragmentProvider_BindStudentPlateauFragment {
    private StudentDetailsFragmentProvider_BindStudentPlateauFragment() {}

    @Binds
    @IntoMap
    @ClassKey(StudentPlateauFragment.class)
    public abstract AndroidInjector.Factory<?> bindStudentPlateauFragmentFactory(StudentPlateauFragmentSubcomponent.Factory builder);

    /**
     * PerFragment-scoped bindings are created once per subcomponent, which means once per injected
     * fragment, and are shared within it.
     */
    @PerFragment
    @Subcomponent(modules = StudentPlateauFragmentModule.class)
    public interface StudentPlateauFragmentSubcomponent extends AndroidInjector<StudentPlateauFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StudentPlateauFragment> {
            @Override
            AndroidInjector<StudentPlateauFragment> create(@BindsInstance StudentPlateauFragment instance);
        }
    }
}
