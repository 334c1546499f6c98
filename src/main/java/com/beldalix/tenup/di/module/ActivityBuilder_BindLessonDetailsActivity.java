/*
 * Makes LessonDetailsActivity injectable through dagger.android by declaring a subcomponent over
 * LessonDetailsActivityModule and binding its factory into the injector map under
 * LessonDetailsActivity.class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.lesson.LessonDetailsActivity;
import com.beldalix.tenup.ui.activity.lesson.LessonDetailsActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindLessonDetailsActivity.LessonDetailsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindLessonDetailsActivity {
    private ActivityBuilder_BindLessonDetailsActivity() {
    }

    @PerActivity
    @Subcomponent(modules = LessonDetailsActivityModule.class)
    public interface LessonDetailsActivitySubcomponent extends AndroidInjector<LessonDetailsActivity> {
        /**
         * Binds the passed LessonDetailsActivity by its own type for the module's bindings, and
         * create is called once per injection.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LessonDetailsActivity> {
            @Override
            AndroidInjector<LessonDetailsActivity> create(@BindsInstance LessonDetailsActivity activity);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(LessonDetailsActivity.class)
    public abstract AndroidInjector.Factory<?> bindLessonDetailsActivity(LessonDetailsActivitySubcomponent.Factory builder);
}
