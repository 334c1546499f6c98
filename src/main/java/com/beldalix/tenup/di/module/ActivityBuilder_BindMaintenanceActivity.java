/*
 * Lets a component that includes this module inject MaintenanceActivity: the bind method places
 * this subcomponent's factory in the component's map of injector factories keyed by class, and
 * when the activity asks to be injected, that map is searched by the activity's class and the
 * factory builds an injector for it.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.maintenance.MaintenanceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMaintenanceActivity.MaintenanceActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMaintenanceActivity
{
	private ActivityBuilder_BindMaintenanceActivity()
	{

	}

	/**
	 * Only the key ties this entry to MaintenanceActivity, so if it is absent, injecting the
	 * activity fails at runtime because no factory is found for its class.
	 */
	@Binds
	@IntoMap
	@ClassKey(MaintenanceActivity.class)
	public abstract AndroidInjector.Factory<?> bindMaintenanceActivityFactory(MaintenanceActivitySubcomponent.Factory builder);

	@PerActivity
	@Subcomponent
	public interface MaintenanceActivitySubcomponent extends AndroidInjector<MaintenanceActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MaintenanceActivity>
		{
		}
	}
}
