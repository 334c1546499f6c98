/*
 * Presenter that holds a CompositeDisposable and a nullable view reference. dispose, called from
 * the activity's onDestroy, disposes the subscriptions and drops the view.
 */
package com.beldalix.tenup.ui.activity.picker

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MultiPickerActivityPresenter @Inject constructor(

		var view: MultiPickerActivityContract.View?): MultiPickerActivityContract.Presenter {
	private val disposables = CompositeDisposable()

	override fun dispose() {
		disposables.dispose()
		view = null
	}
}
