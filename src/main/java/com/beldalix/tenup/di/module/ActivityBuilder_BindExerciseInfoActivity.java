/*
 * Makes ExerciseInfoActivity injectable: it declares a subcomponent with no modules and binds that
 * subcomponent's factory into the map that resolves injectors by activity class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.coach.ui.exercises.ExerciseInfoActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindExerciseInfoActivity.ExerciseInfoActivitySubcomponent.class)
public abstract class ActivityBuilder_BindExerciseInfoActivity {
    private ActivityBuilder_BindExerciseInfoActivity() {
    }

    @PerActivity
    @Subcomponent
    public interface ExerciseInfoActivitySubcomponent extends AndroidInjector<ExerciseInfoActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(@BindsInstance Object activity);
        }
    }

    /**
     * The key is ExerciseInfoActivity.class and lookup is by exact class, so a subclass of the
     * activity would not match this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ExerciseInfoActivity.class)
    public abstract AndroidInjector.Factory<?> bindExerciseInfoActivity(ExerciseInfoActivitySubcomponent.Factory builder);
}
