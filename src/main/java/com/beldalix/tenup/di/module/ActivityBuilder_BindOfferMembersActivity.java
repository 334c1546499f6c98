/*
 * Registers OfferMembersActivity for injection. A component that includes this module gets the
 * subcomponent factory in its class-keyed injector map. Injecting the activity looks the factory
 * up by class and creates a subcomponent holding the instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.club.offer.OfferMembersActivity;
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindOfferMembersActivity.OfferMembersActivitySubcomponent.class)
public abstract class ActivityBuilder_BindOfferMembersActivity
{
	private ActivityBuilder_BindOfferMembersActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(OfferMembersActivity.class)
	public abstract AndroidInjector.Factory<?> bindOfferMembersActivityFactory(OfferMembersActivitySubcomponent.Factory builder);

	/**
	 * OfferListFragmentModule is installed here per activity, so its bindings can use the
	 * OfferMembersActivity passed to create and the parent's bindings.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				OfferListFragmentModule.class
			})
	public interface OfferMembersActivitySubcomponent extends AndroidInjector<OfferMembersActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<OfferMembersActivity>
		{
		}
	}
}
