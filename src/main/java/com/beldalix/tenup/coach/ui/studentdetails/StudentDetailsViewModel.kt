/*
 * Loads one student's details through GetStudentDetailsUseCase and publishes the details, a
 * display title, the tab list with a level label, and any error as LiveData for the screen. The
 * title is set from the passed names at once and replaced with the loaded names on success.
 * refresh repeats the load using the last loaded details. onCleared disposes every subscription
 * collected in the CompositeDisposable.
 */
package com.beldalix.tenup.coach.ui.studentdetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.capitalize
import com.beldalix.tenup.coach.domain.model.StudentDetailsEntity
import com.beldalix.tenup.coach.domain.usecase.GetStudentDetailsUseCase
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.studentdetails.palmares.StudentPalmaresFragment
import com.beldalix.tenup.coach.ui.studentdetails.passport.StudentOpenPassportFragment
import com.beldalix.tenup.coach.ui.studentdetails.plateau.StudentPlateauFragment
import com.beldalix.tenup.coach.ui.studentdetails.teaching.StudentTeachingFragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class StudentDetailsViewModel @Inject constructor(
    private val getStudentDetailsUseCase: GetStudentDetailsUseCase
) : ViewModel() {

    val details = MutableLiveData<StudentDetailsEntity>()
    val tabs = MutableLiveData<Pair<List<TabItem>, String>>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    val title = MutableLiveData<String>()

    private val disposables = CompositeDisposable()

    fun loadStudentDetails(studentId: Int, millesime: Int, firstName: String, name: String) {
        // Gives the screen a title before the request completes.
        title.value = "${firstName.capitalize()} ${name.capitalize()}"
        // The subscription is added to disposables so onCleared can cancel it.
        getStudentDetailsUseCase.execute(GetStudentDetailsUseCase.Params(studentId, millesime))
            .subscribe(
                { result ->
                    details.value = result
                    title.value = "${result.firstName.capitalize()} ${result.name.capitalize()}"
                    // A student with a passport opens on Teaching; otherwise the first tab is
                    // OpenPassport.
                    val firstTab = when(result.hasPassport) {
                        true -> TabItem.Teaching
                        else -> TabItem.OpenPassport
                    }
                    // Empty string when the student has no main level.
                    val infos = result.mainLevel?.label ?: ""
                    // For example, with a passport and palmares, the tabs are Teaching, Board and
                    // Palmares; without palmares, only the first two are shown.
                    if (result.hasPalmares) {
                        tabs.value = arrayListOf(firstTab, TabItem.Board, TabItem.Palmares) to infos
                    } else {
                        tabs.value = arrayListOf(firstTab, TabItem.Board) to infos
                    }
                },
                { throwable ->
                    error.value = throwable
                    Timber.e(throwable, "issue getting groups:")
                })
            .addTo(disposables)
    }

    fun refresh() {
        // Reuses the identifiers and names of the last successful load; before one exists, these
        // fall back to -1 and empty strings.
        val studentId = details.value?.personId ?: -1
        val millesime = details.value?.millesime ?: -1
        val firstName = details.value?.firstName ?: ""
        val name = details.value?.name ?: ""

        loadStudentDetails(studentId, millesime, firstName, name)
    }

    override fun onCleared() {
        // Disposing stops pending results from writing to LiveData after the ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Each call to fragmentFactory creates a new fragment for the tab; all four tabs override the
     * plain Fragment default.
     */
    sealed class TabItem(val titleRes: Int, val fragmentFactory: () -> Fragment = { Fragment() }) {
        object Teaching : TabItem(R.string.teaching_title, { StudentTeachingFragment.newInstance() })
        object OpenPassport : TabItem(R.string.teaching_title, { StudentOpenPassportFragment.newInstance() })
        object Board : TabItem(R.string.coach_plateau, { StudentPlateauFragment.newInstance() })
        object Palmares : TabItem(R.string.students_details_palmares_tab, { StudentPalmaresFragment.newInstance() })
    }
}
