/*
 * Registers NotificationsActivity with injection: the bind method adds the subcomponent factory to
 * the including component's class-keyed injector map, and the injection call uses the activity's
 * class to find it and build an injector.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.notification.NotificationsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindNotificationsActivity.NotificationsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindNotificationsActivity
{
	private ActivityBuilder_BindNotificationsActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(NotificationsActivity.class)
	public abstract AndroidInjector.Factory<?> bindNotificationsActivityFactory(NotificationsActivitySubcomponent.Factory builder);

	/**
	 * With no modules listed, the activity draws only on parent bindings and on its own instance.
	 */
	@PerActivity
	@Subcomponent
	public interface NotificationsActivitySubcomponent extends AndroidInjector<NotificationsActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<NotificationsActivity>
		{
		}
	}
}
