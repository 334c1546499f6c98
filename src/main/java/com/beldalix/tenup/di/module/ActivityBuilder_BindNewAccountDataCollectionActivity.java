/*
 * Lets NewAccountDataCollectionActivity be injected. A component that includes this module holds
 * the subcomponent factory in its class-keyed injector map. Each injection of the activity looks
 * up that factory and creates a subcomponent around the instance, installing
 * NewAccountDataCollectionActivityModule for it.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.datacollection.new_account.NewAccountDataCollectionActivity;
import com.beldalix.tenup.ui.activity.datacollection.new_account.NewAccountDataCollectionActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindNewAccountDataCollectionActivity.NewAccountDataCollectionActivitySubcomponent.class)
public abstract class ActivityBuilder_BindNewAccountDataCollectionActivity
{
	private ActivityBuilder_BindNewAccountDataCollectionActivity()
	{

	}

	/**
	 * Without this map entry, injecting the activity fails at runtime with no factory found for
	 * its class.
	 */
	@Binds
	@IntoMap
	@ClassKey(NewAccountDataCollectionActivity.class)
	public abstract AndroidInjector.Factory<?> bindNewAccountDataCollectionActivityFactory(NewAccountDataCollectionActivitySubcomponent.Factory builder);

	/**
	 * Scoped bindings here live exactly as long as the subcomponent built for one activity
	 * instance.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				NewAccountDataCollectionActivityModule.class
			})
	public interface NewAccountDataCollectionActivitySubcomponent extends AndroidInjector<NewAccountDataCollectionActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<NewAccountDataCollectionActivity>
		{
		}
	}
}
