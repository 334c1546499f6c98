/*
 * Dagger module that binds the picker presenter and activity to their contract interfaces, so the
 * activity's injected Presenter is a MultiPickerActivityPresenter.
 */
package com.beldalix.tenup.ui.activity.picker

import dagger.Binds
import dagger.Module

@Module
abstract class MultiPickerActivityModule {

	@Binds
	internal abstract fun bindPresenter(presenter: MultiPickerActivityPresenter): MultiPickerActivityContract.Presenter

	@Binds
	internal abstract fun bindView(activity: MultiPickerActivity):  MultiPickerActivityContract.View
}
