/*
 * Holds the view and a CompositeDisposable. detachView disposes the container and nulls the view,
 * so the presenter cannot resume afterwards.
 */
package com.beldalix.tenup.ui.fragment.main

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

internal class MainFragmentPresenter @Inject constructor(private var view: MainFragmentContract.View?) : MainFragmentContract.Presenter {

    private val disposables = CompositeDisposable()


    override fun detachView() {
        disposables.dispose()
        this.view = null
    }
}
