/*
 * Dagger module that binds the family picker presenter and activity to their contract types, so
 * the activity receives its Presenter by injection.
 */
package com.beldalix.tenup.ui.activity.picker.family

import dagger.Binds
import dagger.Module

@Module
abstract class MultiPickerFamilyActivityModule {

	@Binds
	internal abstract fun bindPresenter(presenter: MultiPickerFamilyActivityPresenter): MultiPickerFamilyActivityContract.Presenter

	@Binds
	internal abstract fun bindView(activity: MultiPickerFamilyActivity): MultiPickerFamilyActivityContract.View
}
