/*
 * Presenter that holds a CompositeDisposable and a nullable view. dispose, called from the
 * activity's onDestroy, disposes the subscriptions and clears the view.
 */
package com.beldalix.tenup.ui.activity.picker.family

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MultiPickerFamilyActivityPresenter@Inject constructor(
    var view: MultiPickerFamilyActivityContract.View?): MultiPickerFamilyActivityContract.Presenter {

	private val disposables = CompositeDisposable()

	override fun dispose()
	{
		disposables.dispose()
		view = null
	}
}
