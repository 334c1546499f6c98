package com.beldalix.tenup.ui.activity.splash

import android.app.Activity
import android.content.SharedPreferences
import com.beldalix.addTo
import com.beldalix.domain.usecase.connection.ConnectUserUseCase
import com.beldalix.tenup.di.module.NetModule
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * Connects the user from the saved token, if any, then opens the main screen whatever the result.
 */
class SplashActivityPresenter @Inject constructor(
    private var view: SplashActivityContract.View?,
    private val connectUserUseCase: ConnectUserUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val trackingPlan: TrackingPlan,
    private val sharedPreferences: SharedPreferences
) : SplashActivityContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun start() {
        // An empty result (no saved token) completes without a value and opens the main screen.
        connectUserUseCase.execute(null)
            .subscribe(
                { view?.openMain() },
                {
                    Timber.e(it, "connectUser onError")
                    fftErrorManager.handleError(it, WeakReference(view as? Activity), "connectUser")
                    view?.openMain()
                },
                { view?.openMain() }
            ).addTo(disposables)
    }

    override fun release() {
        disposables.clear()
        view = null
    }
}
