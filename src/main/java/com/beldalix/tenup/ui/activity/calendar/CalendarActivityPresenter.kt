/*
 * Counts the competitions matching a date range, practice and city for the calendar screen and
 * reports the number to its view. Each countResults call builds search criteria and replaces the
 * previous count subscription with a new one. detach disposes all subscriptions and drops the
 * view, and after that the view callbacks do nothing.
 */
package com.beldalix.tenup.ui.activity.calendar

import com.beldalix.addTo
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.competition.CountCompetitionResultsUseCase
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragmentContract.City
import com.beldalix.utils.formatIsoMidnightLogged
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class CalendarActivityPresenter @Inject constructor(
    view: CalendarActivityContract.View?,
    countCompetitionResultsUseCase: CountCompetitionResultsUseCase
) : CalendarActivityContract.Presenter {
    /**
     * Nullable so that detach can drop the view; both view calls use a safe call.
     */
    private var view: CalendarActivityContract.View? = view
    private val countUseCase = countCompetitionResultsUseCase
    private val disposables = CompositeDisposable()
    /**
     * Handle of the newest count, kept so the next call can remove it from disposables.
     */
    private var countDisposable: Disposable? = null

    override fun detach() {
        disposables.dispose()
        this.view = null
    }

    override fun countResults(firstDate: Date?, secondDate: Date?, practice: String?, city: City?) {
        Timber.d(" getNumberResult firstDate=$firstDate, secondDate=$secondDate, practice=$practice, city=$city")

        val cityLat = city?.lat
        val cityLon = city?.lon
        val cityLabel = city?.label
        // A missing date is sent as an empty string; a missing city leaves the coordinates and
        // label null.
        val dateDebut = firstDate?.formatIsoMidnightLogged() ?: ""
        val dateFin = secondDate?.formatIsoMidnightLogged() ?: ""
        // Each range change cancels the earlier count before starting a new one, so an older
        // response cannot overwrite a newer one.
        countDisposable?.let { disposables.remove(it) }
        countDisposable = countUseCase
            .execute(
                CompetitionRepository.CompetitionSearchCriteria(
                    dateDebut = dateDebut,
                    dateFin = dateFin,
                    latitude = cityLat,
                    longitude = cityLon,
                    cityLabel = cityLabel,
                    typesPratiques = practice
                )
            )
            .doOnSubscribe { view?.showResultCount(-1) }
            .subscribe({
                Timber.d("createFilterBody nbResults = ${it.nbResults}, param=${Gson().toJson(it.criteria)}")
                // On success the real count replaces the -1 shown at subscription; an error is
                // only logged, so the button keeps its plain label.
                view?.showResultCount(it.nbResults)
            }, {
                Timber.e(it, "createFilterBody onError: ")
            })
        // After detach the composite is already disposed, so a count added later is disposed at
        // once.
        countDisposable?.addTo(disposables)
    }
}
