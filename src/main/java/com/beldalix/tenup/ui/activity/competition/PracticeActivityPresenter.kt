/*
 * Loads practice types through the use case and passes each type's code with its validity flag to
 * the view. On error it shows all four practices. After clear, view is null, so later callbacks
 * update nothing.
 */
package com.beldalix.tenup.ui.activity.competition

import com.beldalix.domain.usecase.GetTypesPracticeUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class PracticeActivityPresenter @Inject constructor(
    private val typesPracticeUseCase: GetTypesPracticeUseCase,
    private var view: PracticeActivityContract.View?
) : PracticeActivityContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun loadPractices() {
        typesPracticeUseCase.execute().subscribe(
            { types ->
                Timber.d("getTypesPracticeUseCase onSuccess")
                // If two types share a code, toMap keeps the validity of the last one.
                view?.setPracticesVisibility(types.map { it.code to it.validity }.toMap())
            },
            { e ->
                // Fallback with every practice visible, passed to the view
                view?.setPracticesVisibility(mapOf("TENNIS" to true, "PADEL" to true, "BEACH" to true, "PICKLE" to true))
            }
        )
    }

    override fun clear() {
        disposables.dispose()
        // Later view?.setPracticesVisibility calls become no-ops once this is null.
        view = null
    }
}
