/*
 * Registers MyExercisesActivity for injection by putting this subcomponent's factory under the
 * activity's class in the including component's injector map, where the injection call looks it up
 * by class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.coach.ui.exercises.MyExercisesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMyExercisesActivity.MyExercisesActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMyExercisesActivity
{
	private ActivityBuilder_BindMyExercisesActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(MyExercisesActivity.class)
	public abstract AndroidInjector.Factory<?> bindMyExercisesActivityFactory(MyExercisesActivitySubcomponent.Factory builder);

	/**
	 * No modules are listed, so fields are filled only from parent bindings and the activity
	 * instance passed to the factory.
	 */
	@PerActivity
	@Subcomponent
	public interface MyExercisesActivitySubcomponent extends AndroidInjector<MyExercisesActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MyExercisesActivity>
		{
		}
	}
}
