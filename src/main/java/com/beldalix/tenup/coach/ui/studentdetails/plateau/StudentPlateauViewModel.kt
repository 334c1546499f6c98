/*
 * Loads a student's plateaux through the use case, maps them into adapter rows and publishes them
 * as LiveData for the fragment. The full mapped list is kept privately, and filteredPlateaux
 * exposes only the rows of one millesime. That is first the millesime of the first loaded item,
 * then whatever filterPlateaux is given. Load failures go to error and to the log.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.tenup.coach.domain.model.StudentPlateauEntity
import com.beldalix.tenup.coach.domain.usecase.GetStudentPlateauxUseCase
import com.beldalix.tenup.coach.ui.studentdetails.plateau.adapter.StudentPlateauAdapter.Cell.StudentPlateau
import com.beldalix.utils.formatMonthShort
import com.beldalix.utils.toParisCalendar
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.Calendar
import javax.inject.Inject

class StudentPlateauViewModel @Inject constructor(private val getStudentPlateauxUseCase: GetStudentPlateauxUseCase) :
  ViewModel() {
  private val disposables = CompositeDisposable()
  val loading = MutableLiveData<Boolean>()
  /**
   * Stays null until the first load succeeds, so filtering before then publishes null.
   */
  private var plateaux: List<StudentPlateau>? = null
  val filteredPlateaux = MutableLiveData<List<StudentPlateau>?>()
  val error = MutableLiveData<Throwable>()
  val spinnerNames = MutableLiveData<List<String>>()

  /**
   * Results are written with setValue, so the use case must deliver them on the main thread.
   */
  fun loadPlateaux(id: Int) {
    getStudentPlateauxUseCase
      .execute(GetStudentPlateauxUseCase.Params(id))
      .subscribe(::onPlateauxLoaded, ::onLoadError)
      .addTo(disposables)
  }

  /**
   * Spinner names keep the load order with one entry per distinct millesime.
   */
  private fun onPlateauxLoaded(items: List<StudentPlateauEntity>) {
    plateaux = items.map { plateauItem ->
      StudentPlateau(
        day = plateauItem.date.toParisCalendar().get(Calendar.DAY_OF_MONTH).toString(),
        month = plateauItem.date.formatMonthShort(),
        clubName = plateauItem.label,
        levels = plateauItem.levelList.toCells(),
        victoryCount = plateauItem.victoryCount,
        millesime = plateauItem.millesime,
        defeatCount = plateauItem.defeatCount
      )
    }.toMutableList()
    val selectedMillesime = items.firstOrNull()?.millesime
    // Example: millesimes A, B, A give rows one and three. An empty load publishes the empty list.
    filteredPlateaux.value = if (selectedMillesime != null) plateaux?.filter { it.millesime == selectedMillesime } else plateaux
    spinnerNames.value = items.map { it.millesime }.distinct()
  }

  private fun onLoadError(t: Throwable) {
    error.value = t
    Timber.e(t, "issue getting plateaux")
  }

  fun filterPlateaux(filter: String) {
    filteredPlateaux.value = plateaux?.filter { it.millesime == filter }
  }

  /**
   * Disposing ends pending loads, so their callbacks no longer write to LiveData after clearing.
   */
  override fun onCleared() {
    disposables.dispose()
    super.onCleared()
  }
}
