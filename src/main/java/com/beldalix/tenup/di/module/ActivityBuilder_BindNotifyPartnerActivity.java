/*
 * Makes NotifyPartnerActivity injectable by placing the subcomponent factory under the activity's
 * class in the injector map of the component that includes this module; injection finds it there
 * by class.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.notifypartner.NotifyPartnerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindNotifyPartnerActivity.NotifyPartnerActivitySubcomponent.class)
public abstract class ActivityBuilder_BindNotifyPartnerActivity
{
	private ActivityBuilder_BindNotifyPartnerActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(NotifyPartnerActivity.class)
	public abstract AndroidInjector.Factory<?> bindNotifyPartnerActivityFactory(NotifyPartnerActivitySubcomponent.Factory builder);

	/**
	 * No modules are installed, so every dependency the activity needs has to come from the parent
	 * component.
	 */
	@PerActivity
	@Subcomponent
	public interface NotifyPartnerActivitySubcomponent extends AndroidInjector<NotifyPartnerActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<NotifyPartnerActivity>
		{
		}
	}
}
