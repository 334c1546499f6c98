/*
 * Loads periodicities through GetPeriodicitiesUseCase, turns them into selectable items, and keeps
 * that list as the only holder of selection state. detachView nulls the view, and the next
 * loadPeriodicities restores it from boundView, so callbacks reach the view again after a reload.
 * Taps pass through selectPeriodicity, which toggles the selection, redraws the list and reports
 * the result.
 */
package com.beldalix.tenup.ui.fragment.profile.periodicity

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.profile.GetPeriodicitiesUseCase
import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragmentContract
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ChoosePeriodicityFragmentPresenter @Inject constructor(
    private var view: ChoosePeriodicityFragmentContract.View?,
    private val getPeriodicitiesUseCase: GetPeriodicitiesUseCase,
    private val context: Context
) : ChoosePeriodicityFragmentContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Keeps the injected view after detachView nulls view, so loadPeriodicities can reattach it.
     */
    private val boundView = view
    private val periodicities = mutableListOf<ChooseFavoriteGameTypeFragmentContract.Item>()

    override fun detachView() {
        // clear rather than dispose leaves the container usable, so a later loadPeriodicities can
        // still add its subscription.
        disposables.clear()
        this.view = null
    }

    override fun loadPeriodicities(periodicitySelected: String?) {
        view = boundView
        getPeriodicitiesUseCase.execute().subscribe(
            { onPeriodicitiesLoaded(periodicitySelected, it) },
            { onPeriodicitiesError(it) }
        ).addTo(disposables)
    }

    private fun onPeriodicitiesLoaded(
        periodicitySelected: String?,
        list: List<FiltersRepository.Periodicity>
    ) {
        Timber.d("getPeriodicitiesUseCase onSuccess $list")
        // Each successful load replaces the list, so a reload for a recreated view lists each entry
        // once.
        periodicities.clear()
        list.map { periodicity ->
            periodicities.add(
                ChooseFavoriteGameTypeFragmentContract.Item(
                    periodicity.code,
                    periodicity.label,
                    periodicitySelected == periodicity.code
                )
            )
        }
        view?.showPeriodicities(periodicities)
    }

    private fun onPeriodicitiesError(e: Throwable) {
        Timber.e(e, "getPeriodicitiesUseCase onError ")
        view?.showError(e.toErrorMessage(context))
    }

    override fun selectPeriodicity(periodicitySelected: String) {
        // Example: with A selected and B not, tapping B clears A, selects B and reports B; tapping
        // B again deselects it and reports an empty string.
        periodicities.forEach {
            if (it.code == periodicitySelected) {
                if (it.isSelected) {
                    periodicities.first { periodicitySelected == it.code }.also { it.isSelected = false }
                    view?.showPeriodicities(periodicities)
                    view?.onPeriodicityChosen("")
                } else {
                    periodicities.forEach { it.isSelected = false }
                    periodicities.first { periodicitySelected == it.code }
                        .also { it.isSelected = true }
                    view?.showPeriodicities(periodicities)
                    view?.onPeriodicityChosen(periodicitySelected)
                }
                return
            }
        }
        // Reached only when no item has the tapped code, for example before the first successful
        // load.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
