/*
 * Lets OfferLicenseParrainageActivity be injected. The bind method files this subcomponent's
 * factory under the activity's class in the class-keyed injector map of the including component.
 * Each injection then finds the factory and builds a subcomponent for that instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.offers.OfferLicenseParrainageActivity;
import com.beldalix.tenup.ui.activity.offers.OfferLicenseParrainageModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindOffersLicenseParrainageActivity.OfferLicenseParrainageActivitySubcomponent.class)
public abstract class ActivityBuilder_BindOffersLicenseParrainageActivity
{
	private ActivityBuilder_BindOffersLicenseParrainageActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(OfferLicenseParrainageActivity.class)
	public abstract AndroidInjector.Factory<?> bindOfferLicenseParrainageActivityFactory(OfferLicenseParrainageActivitySubcomponent.Factory builder);

	/**
	 * OfferLicenseParrainageModule is installed once per subcomponent, so its PerActivity bindings
	 * are new for each injected activity and can depend on that activity instance.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				OfferLicenseParrainageModule.class
			})
	public interface OfferLicenseParrainageActivitySubcomponent extends AndroidInjector<OfferLicenseParrainageActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<OfferLicenseParrainageActivity>
		{
		}
	}
}
