/*
 * Holds a disposable container for the view. dispose clears the subscriptions and drops the view
 * reference; the activity calls it from onDestroy.
 */
package com.beldalix.tenup.ui.activity.licence.licencechoice

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class LicenceChoiceActivityPresenter @Inject constructor(
        var view: LicenceChoiceActivityContract.View?
): LicenceChoiceActivityContract.Presenter {

    val disposables = CompositeDisposable()

    override fun dispose() {
        disposables.dispose()
        view = null
    }
}
