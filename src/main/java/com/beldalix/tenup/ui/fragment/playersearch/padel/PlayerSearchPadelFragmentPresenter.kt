/*
 * Fetches the current user on each loadUser call and reports to the view: loading on, then loading
 * off and showUser on success, or loading off and an error log on failure. Each subscription is
 * kept in a composite that detach clears, which drops any result still pending.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel

import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class PlayerSearchPadelFragmentPresenter @Inject constructor(private var view: PlayerSearchPadelFragmentContract.View?, private val getUserUseCase : GetUserUseCase) : PlayerSearchPadelFragmentContract.Presenter {

  var user: User? = null
  /**
   * detach uses clear rather than dispose, so the composite stays usable and loadUser can run
   * again after a detach.
   */
  val disposables = CompositeDisposable()

  private fun getUser() {
    view?.setLoading(true)
    getUserUseCase.execute()
        .subscribe (
            {
              Timber.d("getUserUseCase onSuccess $it")
              user = it
              view?.setLoading(false)
              view?.showUser(it)
            },
            {
              view?.setLoading(false)
              Timber.e(it,"getUserUseCase onError ")
            }
        ).addTo(disposables)
  }

  override fun loadUser() {
    getUser()
  }

  override fun detach() {
    disposables.clear()
  }

}
