/*
 * Makes MyCompetitionsActivity injectable. The bind method adds this subcomponent's factory to the
 * class-keyed injector map of the component that includes this module. Injection finds the factory
 * by the activity's class, and create then builds a subcomponent around the activity.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.MyCompetitionModule;
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.MyCompetitionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMyCompetitionsActivity.MyCompetitionsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMyCompetitionsActivity
{
	private ActivityBuilder_BindMyCompetitionsActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(MyCompetitionsActivity.class)
	public abstract AndroidInjector.Factory<?> bindMyCompetitionsActivityFactory(MyCompetitionsActivitySubcomponent.Factory builder);

	/**
	 * A single module class without braces means the same as a one-element array, so
	 * MyCompetitionModule is the only module added here.
	 */
	@PerActivity
	@Subcomponent(
		modules = MyCompetitionModule.class)
	public interface MyCompetitionsActivitySubcomponent extends AndroidInjector<MyCompetitionsActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MyCompetitionsActivity>
		{
		}
	}
}
