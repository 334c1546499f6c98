/*
 * Fetches lateralities through the use case and sends the first two to the view, along with the
 * practice images. It caches their labels in the same order, so getLateralityLabel(0) and (1)
 * match the one-handed and two-handed cards. Failures are turned into a readable message and
 * shown. detach disposes the subscription and clears the view, and later callbacks then skip the
 * view through safe calls.
 */
package com.beldalix.tenup.ui.fragment.profile.laterality

import android.content.Context
import com.beldalix.addDisposable
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.profile.GetLateralitiesUseCase
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * view is a var so that detach can set it to null.
 */
class ChooseLateralityFragmentPresenter @Inject constructor(
    private var view: ChooseLateralityFragmentContract.View?,
    private val getLateralitiesUseCase: GetLateralitiesUseCase,
    private val context: Context
) : ChooseLateralityFragmentContract.Presenter {
    private val disposables = CompositeDisposable()
    private val lateralityLabels = ArrayList<String>()

    override fun loadLateralities(practice: String) {
        getLateralitiesUseCase.execute()
            .subscribe(
                { onLateralitiesLoaded(practice, it) },
                { onLateralitiesError(it) }
            )
            .addDisposable(disposables)
    }

    /**
     * Valid only after a successful load and only for index 0 or 1; otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    override fun getLateralityLabel(index: Int) = lateralityLabels[index]

    private fun onLateralitiesLoaded(practice: String, lateralities: FiltersRepository.Lateralities) {
        Timber.d("getLateralitiesUseCase onSuccess $lateralities")

        // This needs at least two lateralities. Entry 0 is treated as one-handed and entry 1 as
        // two-handed.
        view?.showLateralities(
            lateralities.lateralities[0],
            lateralities.lateralities[1]
        )
        view?.updatePracticeImages(practice)

        // Labels are appended on every successful load and keep the order passed to
        // showLateralities.
        lateralityLabels.add(lateralities.lateralities[0].label)
        lateralityLabels.add(lateralities.lateralities[1].label)
    }

    private fun onLateralitiesError(error: Throwable) {
        Timber.e(error, "getLateralitiesUseCase onError")
        // toErrorMessage needs the injected context to build the text that the fragment shows in a
        // Toast.
        view?.showError(error.toErrorMessage(context))
    }

    override fun detach() {
        disposables.dispose()
        view = null
    }
}
