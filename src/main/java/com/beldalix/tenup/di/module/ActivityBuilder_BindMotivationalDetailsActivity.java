/*
 * Wires MotivationalDetailsActivity into injection: a component that includes this module stores
 * the subcomponent factory in its class-keyed map, and injecting the activity looks up that
 * factory and builds a subcomponent around the instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.motivationalresultdetails.MotivationalDetailsActivity;
import com.beldalix.tenup.ui.activity.club.motivationalresultdetails.MotivationalDetailsActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMotivationalDetailsActivity.MotivationalDetailsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMotivationalDetailsActivity
{
	private ActivityBuilder_BindMotivationalDetailsActivity()
	{

	}

	/**
	 * Binds adds no logic of its own; it just publishes the nested factory under this class key,
	 * and a second entry with the same key in one component stops compilation.
	 */
	@Binds
	@IntoMap
	@ClassKey(MotivationalDetailsActivity.class)
	public abstract AndroidInjector.Factory<?> bindMotivationalDetailsActivityFactory(MotivationalDetailsActivitySubcomponent.Factory builder);

	/**
	 * Bindings marked PerActivity are kept once per subcomponent instance, which means once per
	 * injected activity.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				MotivationalDetailsActivityModule.class
			})
	public interface MotivationalDetailsActivitySubcomponent extends AndroidInjector<MotivationalDetailsActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MotivationalDetailsActivity>
		{
		}
	}
}
