/*
 * Registers a Dagger subcomponent that injects CoachGroupStudentsFragment. The @Binds method puts
 * the subcomponent's factory into a multibound map keyed by the fragment class, where a
 * DispatchingAndroidInjector can find it. Each lookup creates one subcomponent bound to that
 * fragment, and CoachGroupStudentsFragmentModule supplies its other dependencies.
 */
package com.beldalix.tenup.coach.ui.groups.di;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.coach.ui.students.CoachGroupStudentsFragment;
import com.beldalix.tenup.coach.ui.students.di.CoachGroupStudentsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CoachMyGroupsFragmentProvider_BindCoachGroupStudentsFragment.CoachGroupStudentsFragmentSubcomponent.class)
public abstract class CoachMyGroupsFragmentProvider_BindCoachGroupStudentsFragment {
    private CoachMyGroupsFragmentProvider_BindCoachGroupStudentsFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CoachGroupStudentsFragment.class)
    public abstract AndroidInjector.Factory<?> bindCoachGroupStudentsFragmentFactory(CoachGroupStudentsFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent(modules = CoachGroupStudentsFragmentModule.class)
    public interface CoachGroupStudentsFragmentSubcomponent extends AndroidInjector<CoachGroupStudentsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CoachGroupStudentsFragment> {
            @Override
            AndroidInjector<CoachGroupStudentsFragment> create(@BindsInstance CoachGroupStudentsFragment instance);
        }
    }
}
