/*
 * Runs the licence-open check for LicenceActivity and passes the outcome to its view. Success
 * calls navigateNext, and failure calls showError with a message built from the error.
 * Subscriptions are collected so detach can cancel them. After detach the view is null and
 * callbacks do nothing.
 */
package com.beldalix.tenup.ui.activity.licence

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.usecase.IsTakeLicenseOpenUseCase
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class LicenceActivityPresenter @Inject constructor(
    view: LicenceActivityContract.View?,
    private val isTakeLicenseOpenUseCase: IsTakeLicenseOpenUseCase,
    private val context: Context
) : LicenceActivityContract.Presenter {

    private val disposables = CompositeDisposable()

    /**
     * Nullable so detach can drop the reference, and callbacks use ?. so they are skipped once it
     * is null.
     */
    var view: LicenceActivityContract.View? = view

    private fun onCheckSuccess() {
        Timber.d("checkLicenseOpen onSuccess")
        view?.navigateNext()
    }

    private fun onCheckError(e: Throwable) {
        Timber.e(e, "checkLicenseOpen onError")
        view?.showError(e.toErrorMessage(context))
    }

    override fun detach() {
        disposables.dispose()
        view = null
    }

    override fun checkLicenceOpen() {
        // No scheduler is set here, so the callbacks run on whatever thread the use case delivers
        // its result on.
        val disposable = this.isTakeLicenseOpenUseCase
            .execute()
            .subscribe(this::onCheckSuccess, this::onCheckError)

        disposable.addTo(disposables)
    }
}
