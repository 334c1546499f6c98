/*
 * Presenter for the find-player screen that receives its view by constructor injection and keeps a
 * composite container for disposables.
 */
package com.beldalix.tenup.ui.activity.match.free

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class FindPlayerActivityPresenter @Inject constructor(
        var view: FindPlayerActivityContract.View?) : FindPlayerActivityContract.Presenter {

    private val disposables = CompositeDisposable()

}
