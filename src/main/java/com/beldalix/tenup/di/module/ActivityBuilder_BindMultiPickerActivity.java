/*
 * Allows MultiPickerActivity to be injected. It adds the subcomponent factory to the class-keyed
 * injector map of whichever component includes this module. When the activity is injected, the map
 * is searched by its class, and create builds a subcomponent around the instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.picker.MultiPickerActivity;
import com.beldalix.tenup.ui.activity.picker.MultiPickerActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMultiPickerActivity.MultiPickerActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMultiPickerActivity
{
	private ActivityBuilder_BindMultiPickerActivity()
	{

	}

	/**
	 * The parameter must be the nested Factory type, since that is the type the declared
	 * subcomponent provides to the parent.
	 */
	@Binds
	@IntoMap
	@ClassKey(MultiPickerActivity.class)
	public abstract AndroidInjector.Factory<?> bindMultiPickerActivityFactory(MultiPickerActivitySubcomponent.Factory builder);

	/**
	 * MultiPickerActivityModule is visible only inside this per-activity graph.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				MultiPickerActivityModule.class
			})
	public interface MultiPickerActivitySubcomponent extends AndroidInjector<MultiPickerActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MultiPickerActivity>
		{
		}
	}
}
