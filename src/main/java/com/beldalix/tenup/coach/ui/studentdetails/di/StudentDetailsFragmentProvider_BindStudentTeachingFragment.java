/*
 * Registers injection for StudentTeachingFragment. Its subcomponent factory is entered into a map
 * under StudentTeachingFragment.class. The map's dispatcher calls create with the fragment and
 * gets an injector whose graph is StudentTeachingFragmentModule plus the fragment itself.
 */
package com.beldalix.tenup.coach.ui.studentdetails.di;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.coach.ui.studentdetails.teaching.StudentTeachingFragment;
import com.beldalix.tenup.coach.ui.studentdetails.teaching.di.StudentTeachingFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = StudentDetailsFragmentProvider_BindStudentTeachingFragment.StudentTeachingFragmentSubcomponent.class)
public abstract class StudentDetailsFragmentProvider_BindStudentTeachingFragment {
    private StudentDetailsFragmentProvider_BindStudentTeachingFragment() {}

    /**
     * A Dagger map holds only one binding per key, so a second binding under
     * StudentTeachingFragment.class would stop the graph from building.
     */
    @Binds
    @IntoMap
    @ClassKey(StudentTeachingFragment.class)
    public abstract AndroidInjector.Factory<?> bindStudentTeachingFragmentFactory(StudentTeachingFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent(modules = StudentTeachingFragmentModule.class)
    public interface StudentTeachingFragmentSubcomponent extends AndroidInjector<StudentTeachingFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StudentTeachingFragment> {
            @Override
            AndroidInjector<StudentTeachingFragment> create(@BindsInstance StudentTeachingFragment instance);
        }
    }
}
