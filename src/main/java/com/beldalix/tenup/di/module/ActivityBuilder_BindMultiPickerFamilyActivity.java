/*
 * Hooks MultiPickerFamilyActivity into injection: the bind method files the subcomponent factory
 * under the activity's class in the including component's injector map, and each injection looks
 * it up and builds a subcomponent for that instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.picker.family.MultiPickerFamilyActivity;
import com.beldalix.tenup.ui.activity.picker.family.MultiPickerFamilyActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMultiPickerFamilyActivity.MultiPickerFamilyActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMultiPickerFamilyActivity
{
	private ActivityBuilder_BindMultiPickerFamilyActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(MultiPickerFamilyActivity.class)
	public abstract AndroidInjector.Factory<?> bindMultiPickerFamilyActivityFactory(MultiPickerFamilyActivitySubcomponent.Factory builder);

	/**
	 * MultiPickerFamilyActivityModule is installed per subcomponent, so a new copy of its scoped
	 * bindings exists for every injected activity.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				MultiPickerFamilyActivityModule.class
			})
	public interface MultiPickerFamilyActivitySubcomponent extends AndroidInjector<MultiPickerFamilyActivity>
	{
		// The create method inherited here binds the given activity into the subcomponent, so
		// modules can request it as a dependency.
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MultiPickerFamilyActivity>
		{
		}
	}
}
