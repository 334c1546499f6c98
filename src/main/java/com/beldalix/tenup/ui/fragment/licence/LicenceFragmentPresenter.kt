/*
 * Keeps the view and a CompositeDisposable. detachView disposes the container, which then disposes
 * anything added later, and drops the view.
 */
package com.beldalix.tenup.ui.fragment.licence

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

internal class LicenceFragmentPresenter @Inject constructor(private var view: LicenceFragmentContract.View?) : LicenceFragmentContract.Presenter {

    private val disposables = CompositeDisposable()


    override fun detachView() {
        disposables.dispose()
        this.view = null
    }



}
