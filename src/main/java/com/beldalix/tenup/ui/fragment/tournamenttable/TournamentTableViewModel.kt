/*
 * Loads a competition's epreuves and its decoupages, merges them into table cells published
 * through LiveData, and lets the screen filter those cells or open a decoupage's PDF.
 * loadTournamentTable must succeed first, because it fills currentCells, the list that filterCells
 * reads; filtering before that yields an empty list. Both requests switch the shared loading flag
 * and post the same localized error text on failure. Every subscription goes into one
 * CompositeDisposable, which is released in onCleared.
 */
package com.beldalix.tenup.ui.fragment.tournamenttable

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addToDisposables
import com.beldalix.domain.model.tournamenttable.Decoupage
import com.beldalix.domain.usecase.competition.GetCompetitionUseCase
import com.beldalix.domain.usecase.file.GetFileUseCase
import com.beldalix.domain.usecase.tournamenttable.GetDecoupagePdfUrlUseCase
import com.beldalix.domain.usecase.tournamenttable.GetDecoupageUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.TournamentTableAdapter
import com.beldalix.utils.orZeroInt
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject
import timber.log.Timber

class TournamentTableViewModel @Inject constructor(
    private val getCompetitionUseCase: GetCompetitionUseCase,
    private val getDecoupageUseCase: GetDecoupageUseCase,
    private val getDecoupagePdfUrlUseCase: GetDecoupagePdfUrlUseCase,
    private val getFileUseCase: GetFileUseCase,
    private val trackingPlan: TrackingPlan,
    appContext: Context
) : ViewModel() {

    /**
     * Kept for string resources: the error message and the decoupage type labels.
     */
    private val context: Context = appContext
    private val disposables = CompositeDisposable()

    /**
     * Disposing here stops pending requests from writing LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private val _error = MutableLiveData<String?>()
    val error: MutableLiveData<String?>
        get() = _error

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _cells = MutableLiveData<List<TournamentTableAdapter.CellDecoupage>>()
    val cells: LiveData<List<TournamentTableAdapter.CellDecoupage>> = _cells

    private val _epreuves = MutableLiveData<List<Epreuve>>()
    val epreuves: LiveData<List<Epreuve>> = _epreuves

    /**
     * Full, unfiltered result of the last successful load. filterCells always starts from this
     * list, not from _cells, so successive filters don't narrow each other. A failed load leaves
     * it unchanged.
     */
    private var currentCells = listOf<TournamentTableAdapter.CellDecoupage>()

    /**
     * Each call also records a screen view before starting the requests.
     */
    fun loadTournamentTable(id: String) {
        trackScreenView()

        // zipWith pairs emissions by position, and the decoupage Single emits exactly once, so at
        // most one epreuves/decoupages pair reaches the map step.
        getCompetitionUseCase
            .execute(id)
            // get competition with epreuves
            .flatMapSingle { response ->
                val epreuves = response.competition.epreuves.map { Epreuve(it.id, it.libelle) }
                Single.just(epreuves)
            }
            // zip with decoupage
            .zipWith(
                getDecoupageUseCase.execute(id).toObservable()
            ) { epreuves, decoupages -> Pair(epreuves, decoupages) }
            // build cells
            .map { (epreuves, decoupages) ->
                val filteredDecoupages = decoupages.filter { it.id != null && it.epreuveId != null }

                // The filter above guarantees a non-null id, so the !! cannot throw. A missing
                // tableau becomes tableId 0, and an epreuveId with no matching epreuve gets an
                // empty nomEpreuve.
                val cells = filteredDecoupages.map { decoupage ->
                    TournamentTableAdapter.CellDecoupage(
                        id = decoupage.id!!,
                        epreuveId = decoupage.epreuveId.orZeroInt(),
                        tableId = decoupage.tableau?.id ?: 0,
                        nomEpreuve = epreuves.firstOrNull { it.id == decoupage.epreuveId }?.name
                            ?: "",
                        decoupageName = decoupage.libelle ?: "",
                        decoupageType = getDecoupageLabel(decoupage, context),
                        decoupageTypeRef = decoupage.typeDecoupage ?: ""
                    )
                }

                // Example: epreuves [(1,"Double"),(2,"Simple")] and one decoupage with epreuveId 2
                // give one cell named "Simple", paired with both epreuves.
                epreuves to cells
            }
            .doOnSubscribe { _loading.value = true }
            .doAfterTerminate { _loading.value = false }
            .subscribe(
                { (epreuves, cells) ->
                    _epreuves.value =
                        epreuves.sortedBy { it.name }
                    // Cells keep the order the decoupage use case returned. Only the epreuve list
                    // is sorted by name.
                    _cells.value = cells
                    currentCells = cells
                },
                {
                    Timber.e(it)
                    // Both lists are emptied so the screen shows no stale rows, but currentCells
                    // still holds the previous load.
                    _error.value = context.getString(R.string.error_msg_something_went_wrong)
                    _epreuves.value = emptyList()
                    _cells.value = emptyList()
                }
            )
            .addToDisposables(disposables)
    }

    /**
     * Six known type codes map to localized titles. Any other code is shown as is, and null gives
     * "". Example: "POU" gives the pou title, while "XYZ" stays "XYZ".
     */
    fun getDecoupageLabel(decoupage: Decoupage, context: Context) : String {
        Timber.d("getDecoupageLabel = ${decoupage.typeDecoupage}")
        return when (decoupage.typeDecoupage) {
            "POU" -> context.getString(R.string.tournament_table_pou_title)
            "POF" -> context.getString(R.string.tournament_table_pof_title)
            "FTA" -> context.getString(R.string.tournament_table_fta_title)
            "PRO" -> context.getString(R.string.tournament_table_pro_title)
            "TMU" -> context.getString(R.string.tournament_table_tmu_title)
            "TFI" -> context.getString(R.string.tournament_table_tfi_title)
            else -> decoupage.typeDecoupage ?: ""
        }
    }

    /**
     * Resolves the PDF link from the cell's type ref, id and tableId, then downloads it as
     * "tableau.pdf" and passes the file to urlAction.
     */
    fun onDecoupageTap(
        decoupage: TournamentTableAdapter.CellDecoupage,
        urlAction: (File)->Unit) {
        Timber.d("DEBUGSAM onDecoupageTap")

        // doFinally also runs when the request is disposed, so loading is reset even if the
        // ViewModel is cleared mid-download.
        getDecoupagePdfUrlUseCase
            .execute(GetDecoupagePdfUrlUseCase.Param( decoupage.decoupageTypeRef, decoupage.id, decoupage.tableId))
            .flatMap { link ->
                getFileUseCase.execute(
                    GetFileUseCase.Param(
                        name = "tableau.pdf",
                        url = link
                    )
                )
            }
            .doOnSubscribe { _loading.value = true }
            .doFinally { _loading.value = false }
            .subscribe(
                {
                    // This runs only on success; on failure urlAction is never called and an error
                    // message is posted instead.
                    urlAction.invoke(it)
                },
                {
                    Timber.e(it)
                    _error.value = context.getString(R.string.error_msg_something_went_wrong)
                }
            )
            .addToDisposables(disposables)
    }

    /**
     * A null epreuve or one with id -1 shows every cell. Example: id 3 keeps only cells whose
     * epreuveId is 3.
     */
    fun filterCells(epreuve: Epreuve?) {
        val selectedEpreuve = epreuve
        // filter cells by epreuve
        val filteredCells = if (selectedEpreuve != null && selectedEpreuve.id != -1) {
            currentCells.filter { it.epreuveId == selectedEpreuve.id }
        } else {
            currentCells
        }
        _cells.value = filteredCells
    }

    /**
     * Value-style type: equality uses both id and name, and hashCode is built from the same two
     * fields, so it stays consistent with equals.
     */
    class Epreuve(
        val id: Int,
        val name: String
    ) {
        /**
         * Anything that renders an Epreuve through toString shows its name.
         */
        override fun toString(): String {
            return name
        }

        override fun equals(other: Any?): Boolean {
            when {
                other === this -> return true
                other !is Epreuve -> return false
                else -> {
                    if (other.id != this.id) return false
                    if (other.name != this.name) return false
                }
            }
            return true
        }

        override fun hashCode(): Int {
            // Example: Epreuve(2, "Simple") hashes to 62 plus "Simple".hashCode().
            return ((id * 31)) + name.hashCode()
        }
    }

    /**
     * ------------------------------------------------------------------------------------------------
     * Tracking
     * ------------------------------------------------------------------------------------------------
     */

    fun trackScreenView() {
        // Fixed parameters identify this screen: level 5, its chapter and the "decoupages" page.
        val params = mapOf(
            TrackingPlan.Screen.Level2 to 5,
            TrackingPlan.Screen.Chapter to "fiche_tournoi_organisation",
            TrackingPlan.Screen.Page to "decoupages"
        )

        trackingPlan.trackScreen(params)
    }
}
