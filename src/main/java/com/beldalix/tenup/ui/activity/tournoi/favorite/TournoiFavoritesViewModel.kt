/*
 * Loads the user's favorite competitions once, keeps them in a local cache and publishes them as
 * display cells, along with loading, empty and error states, through LiveData. The activity
 * reference must be assigned before loadFavorites runs, because the favorites request and error
 * handling both read it. toggleFavorite removes the toggled competition from the cache and
 * rebuilds the cells. Every subscription goes into one CompositeDisposable, which is disposed when
 * the ViewModel is cleared.
 */
package com.beldalix.tenup.ui.activity.tournoi.favorite

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.competition.GetCompetitionFavoritesUseCase
import com.beldalix.domain.usecase.competition.ToggleCompetitionFavoriteUseCase
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragmentContract.Cell
import com.beldalix.tenup.ui.fragment.competition.formatDistance
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class TournoiFavoritesViewModel @Inject constructor(
    private val getCompetitionFavoritesUseCase: GetCompetitionFavoritesUseCase,
    private val toggleCompetitionFavoriteUseCase: ToggleCompetitionFavoriteUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val context: Context
) : ViewModel() {

    val errorMessage = MutableLiveData<String>()
    val loadingState = MutableLiveData<Boolean>()
    val emptyState = MutableLiveData<Boolean>()
    val cells = MutableLiveData<List<Cell>>()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var activity: WeakReference<Activity>
    private val disposables = CompositeDisposable()

    /**
     * Starts empty, so a failed first load reports an empty state.
     */
    private var favorites: List<GetCompetitionFavoritesUseCase.CompetitionFavoriteResult> = emptyList()

    init {
        loadingState.value = false
    }

    fun loadFavorites() {
        // take(1) handles only the first emitted list and then ends the subscription, so later
        // emissions are ignored. doOnSubscribe turns loading on before the request starts.
        @Suppress("UNCHECKED_CAST")
        getCompetitionFavoritesUseCase.execute(activity)
            .doOnSubscribe { loadingState.value = true }
            .take(1)
            .subscribe({
                Timber.d("getCompetitionFavorites onNext: $it")
                favorites = it
                loadingState.value = false
                emptyState.value = favorites.isEmpty()
                updateList(it)
            }, {
                Timber.e(it, "getCompetitionFavorites onError")
                loadingState.value = false
                // Reflects the last cached list. For example, an error on the first load leaves
                // favorites empty, so the empty state is true.
                emptyState.value = favorites.isEmpty()
                // A message is posted only when handleError returns false.
                if (!fftErrorManager.handleError(it, activity, "getCompetitionFavorites")) {
                    errorMessage.value = it.toErrorMessage(context)
                }
            })
            .addTo(disposables)
    }

    fun toggleFavorite(item: Cell) {
        // On success, loading is cleared by doOnComplete. On failure, the error handler clears it
        // explicitly.
        toggleCompetitionFavoriteUseCase.execute(item.id)
            .doOnSubscribe { loadingState.value = true }
            .doOnComplete { loadingState.value = false }
            .subscribe({
                // The toggled competition is no longer a favorite: drop it from the cached list
                val index = favorites.indexOfFirst { it.competition.id == item.id }
                (favorites as MutableList).removeAt(index)
                updateList(favorites)
            }, {
                Timber.w(it, "toggleCompetitionFavorite")
                loadingState.value = false
                if (!fftErrorManager.handleError(it, activity, "toggleCompetitionFavorite")) {
                    errorMessage.value = it.toErrorMessage(context)
                }
            })
            .addTo(disposables)
    }

    /**
     * Turns each favorite into a Cell with isFavorite fixed to true. A null id throws at the !!
     * operator, and null text fields become empty strings. With both dates null, the dates field
     * is " - ".
     */
    private fun updateList(list: List<GetCompetitionFavoritesUseCase.CompetitionFavoriteResult>) {
        val cells = list.map {
            Cell(
                id = it.competition.id!!,
                title = it.competition.title ?: "",
                isFavorite = true,
                clubName = it.competition.clubName ?: "",
                clubLocation = it.competition.clubLocation ?: "",
                distance = formatDistance(it.distance),
                dates = "${it.competition.startDate?.formatDayMonthNameDefaultZone() ?: ""} - ${it.competition.endDate?.formatDayMonthNameDefaultZone() ?: ""}",
                inscriptionEnLigne = it.competition.inscriptionEnLigne,
                paiementEnLigne = it.competition.run {
                    // True only when the competition allows online payment and at least one
                    // epreuve has online registration open. It is false when epreuves is empty.
                    paiementEnLigne && epreuves.any { it.inscriptionEnLigneEnCours }
                },
                nameJuge = it.competition.nameJuge,
                surface = it.competition.surface,
                lots = it.competition.lots,
                resultats = it.competition.resultats,
                clubHouse = it.competition.clubHouse,
                vestiaires = it.competition.vestiaires,
                typeChampionat = it.competition.typeChampionat,
                phone = it.competition.phone,
                email = it.competition.email,
                possibleInscriptionEnLigne = it.competition.possibleInscriptionEnLigne
            )
        }
        emptyState.value = cells.isEmpty()
        // Cells are published sorted by id, not in the order the use case returned them.
        this.cells.value = cells.sortedBy { it.id }
    }

    override fun onCleared() {
        // Disposing first stops pending requests from posting to LiveData after the ViewModel is
        // cleared.
        disposables.dispose()
        super.onCleared()
    }
}
