/*
 * Makes AccountProfileSettingsActivity injectable: the bind method stores the subcomponent factory
 * under that activity's class in the including component's injector map, and injecting the
 * activity looks the factory up and builds a subcomponent seeded with the instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.parameters.AccountProfileSettingsActivity;
import com.beldalix.tenup.ui.activity.parameters.AccountProfileSettingsActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.parameters.AccountProfileSettingsActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMyParametersActivity.AccountProfileSettingsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMyParametersActivity
{
	private ActivityBuilder_BindMyParametersActivity()
	{

	}

	/**
	 * The class key here is AccountProfileSettingsActivity, so that is the only activity this
	 * module makes injectable.
	 */
	@Binds
	@IntoMap
	@ClassKey(AccountProfileSettingsActivity.class)
	public abstract AndroidInjector.Factory<?> bindAccountProfileSettingsActivityFactory(AccountProfileSettingsActivitySubcomponent.Factory builder);

	/**
	 * Both modules share this per-activity graph; a key bound in both of them fails compilation as
	 * a duplicate binding.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				AccountProfileSettingsActivityModule.class,
				AccountProfileSettingsActivityFragmentProvider.class
			})
	public interface AccountProfileSettingsActivitySubcomponent extends AndroidInjector<AccountProfileSettingsActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<AccountProfileSettingsActivity>
		{
		}
	}
}
