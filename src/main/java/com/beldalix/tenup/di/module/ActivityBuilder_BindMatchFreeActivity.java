/*
 * Makes MatchFreeActivity injectable by adding this subcomponent's factory to the including
 * component's class-keyed injector map. On each injection, the factory is looked up by the
 * activity's class and receives the activity. It then builds a fresh subcomponent that fills the
 * activity's fields.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.match.free.MatchFreeActivity;
import com.beldalix.tenup.ui.activity.match.free.MatchFreeActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMatchFreeActivity.MatchFreeActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMatchFreeActivity
{
	private ActivityBuilder_BindMatchFreeActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(MatchFreeActivity.class)
	public abstract AndroidInjector.Factory<?> bindMatchFreeActivityFactory(MatchFreeActivitySubcomponent.Factory builder);

	/**
	 * Bindings from MatchFreeActivityModule exist only inside this subcomponent, next to every
	 * binding the parent component offers, so other activities cannot see them.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				MatchFreeActivityModule.class
			})
	public interface MatchFreeActivitySubcomponent extends AndroidInjector<MatchFreeActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MatchFreeActivity>
		{
		}
	}
}
