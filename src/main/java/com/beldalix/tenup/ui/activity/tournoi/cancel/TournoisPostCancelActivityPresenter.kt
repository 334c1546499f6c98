/*
 * Presenter that holds its view and a CompositeDisposable. detachView disposes every subscription
 * and clears the view. After that, the composite disposes anything added to it right away.
 */
package com.beldalix.tenup.ui.activity.tournoi.cancel

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TournoisPostCancelActivityPresenter @Inject constructor(
        private var view: TournoisPostCancelActivityContract.View?
) : TournoisPostCancelActivityContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun detachView() {
        disposables.dispose()
        view = null
    }

}
