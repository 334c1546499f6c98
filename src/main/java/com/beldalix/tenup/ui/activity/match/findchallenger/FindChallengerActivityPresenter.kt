/*
 * Holds a nullable view and a CompositeDisposable. detach disposes the set and drops the view.
 * After that the set stays disposed, so any disposable added to it later is disposed at once.
 */
package com.beldalix.tenup.ui.activity.match.findchallenger

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class FindChallengerActivityPresenter @Inject constructor(
    private var view: FindChallengerActivityContract.View?
) : FindChallengerActivityContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun detach() {
        disposables.dispose()
        view = null
    }
}
