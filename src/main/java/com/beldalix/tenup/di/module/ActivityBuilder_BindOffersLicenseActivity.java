/*
 * Makes OffersLicenseActivity injectable: the bind method exposes the subcomponent factory under
 * the activity's class in the including component's injector map, where the injection call looks
 * it up.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.offers.OffersLicenseActivity;
import com.beldalix.tenup.ui.activity.offers.OffersLicenseModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindOffersLicenseActivity.OffersLicenseActivitySubcomponent.class)
public abstract class ActivityBuilder_BindOffersLicenseActivity
{
	private ActivityBuilder_BindOffersLicenseActivity()
	{

	}

	/**
	 * If this module is left out of the parent component, the map has no entry, and injecting
	 * OffersLicenseActivity fails at runtime.
	 */
	@Binds
	@IntoMap
	@ClassKey(OffersLicenseActivity.class)
	public abstract AndroidInjector.Factory<?> bindOffersLicenseActivityFactory(OffersLicenseActivitySubcomponent.Factory builder);

	/**
	 * OffersLicenseModule stays private to this activity's graph.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				OffersLicenseModule.class
			})
	public interface OffersLicenseActivitySubcomponent extends AndroidInjector<OffersLicenseActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<OffersLicenseActivity>
		{
		}
	}
}
