/*
 * Keeps a nullable view and a CompositeDisposable. detachView disposes every subscription added to
 * it and sets the view to null.
 */
package com.beldalix.tenup.ui.fragment.takelicence

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class MedicalCompFragmentPresenter @Inject constructor(
    var view: MedicalCompFragmentContract.View?,

) : MedicalCompFragmentContract.Presenter {

  private val disposables = CompositeDisposable()

  override fun detachView() {
    disposables.dispose()
    view = null
  }

}
