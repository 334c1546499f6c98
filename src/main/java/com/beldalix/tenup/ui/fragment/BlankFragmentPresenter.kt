/*
 * Keeps the injected view and a subscription container; detach disposes every subscription and
 * drops the view.
 */
package com.beldalix.tenup.ui.fragment

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BlankFragmentPresenter @Inject constructor(
        private var view: BlankFragmentContract.View?
): BlankFragmentContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun detach() {
        // A disposed CompositeDisposable disposes anything added later, so this presenter cannot
        // resume work after detach.
        disposables.dispose()
        this.view = null
    }
}
