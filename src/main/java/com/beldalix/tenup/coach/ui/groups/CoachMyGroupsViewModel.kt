/*
 * Backs the coach's groups screen. loadGroups fetches the coach's group summary and stores it with
 * the chosen year and club. updateLiveData then turns that state into adapter cells, published
 * through LiveData. Spinner and group cells carry callbacks that change the selection fields, so
 * every change runs back through updateLiveData. Tapping a student either navigates at once or
 * first loads the student's details. All Rx subscriptions go into one CompositeDisposable, which
 * is cleared with the ViewModel.
 */
package com.beldalix.tenup.coach.ui.groups

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.tenup.coach.domain.model.CoachGroupSummaryEntity
import com.beldalix.tenup.coach.domain.model.CoachGroupsEntity
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentsEntity
import com.beldalix.tenup.coach.domain.usecase.GetCoachGroupsUseCase
import com.beldalix.tenup.coach.domain.usecase.GetStudentDetailsUseCase
import com.beldalix.tenup.coach.ui.groups.adapter.CoachGroupsAdapter
import com.beldalix.tenup.coach.ui.groups.adapter.CoachGroupsAdapter.Cell
import com.beldalix.tenup.coach.ui.groups.students.adapter.CoachStudentsAdapter
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class CoachMyGroupsViewModel @Inject constructor(
    private val coachGroupsUseCase: GetCoachGroupsUseCase,
    private val studentDetailsUseCase: GetStudentDetailsUseCase,
    private val trackingPlan: TrackingPlan
) : ViewModel() {

    /**
     * Navigation events posted to navigationLiveData. Student is used when the tapped student has
     * a level; Player is used once details have been fetched for a student without one. Both carry
     * the tapped view for the transition.
     */
    sealed class NavigationItem {
        data class Student(
            val idPerson: Int,
            val millesime: Int,
            val firstName: String,
            val name: String,
            val transitionView: View
        ) : NavigationItem()

        data class Player(
            val idPerson: Int,
            val idCrm: Long,
            val millesime: Int,
            val firstName: String,
            val name: String,
            val clubName: String,
            val rank: StudentsEntity.Ranking?,
            val level: LevelEntity?,
            val competitionEnabled: Boolean?,
            val transitionView: View
        ) : NavigationItem()
    }

    /**
     * Base year from the last load. The year spinner always offers this year and the next one,
     * even after the selection moves.
     */
    private var millesime: Int = 0
    /**
     * Year whose groups are shown. The year spinner changes it without touching millesime.
     */
    private var selectedYear = 0
    /**
     * When cells are rebuilt, null or an id not found among the clubs falls back to the first
     * club.
     */
    private var selectedClubId: String? = null
    /**
     * Stays null until a load emits a value. A completion without a value leaves the previous
     * summary in place.
     */
    private var groupSummary: CoachGroupSummaryEntity? = null

    private val disposables = CompositeDisposable()
    val groupsLiveData = MutableLiveData<List<CoachGroupsAdapter.Cell>>()
    /**
     * Pairs a group label with that group's student cells.
     */
    val studentsLiveData = MutableLiveData<Pair<String, List<CoachStudentsAdapter.Cell>>>()
    val navigationLiveData = MutableLiveData<NavigationItem>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Throwable>()

    fun loadGroups(idCrm: String, clubId: String?, year: Int, groupId: Int) {
        // The third callback runs when the request completes without a value. It applies the same
        // year and club selection but keeps whatever summary was already stored.
        coachGroupsUseCase.execute(idCrm)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({
                groupSummary = it
                millesime = year
                selectedYear = year
                selectedClubId = clubId
                updateLiveData(groupId)
            }, {
                // Failures only post the error; the selection fields and cells stay as they were.
                errorLiveData.value = it
                Timber.e(it, "issue getting groups:")
            }, {
                millesime = year
                selectedYear = year
                selectedClubId = clubId
                updateLiveData(groupId)
            }).addTo(disposables)
    }

    /**
     * Rebuilds every cell from groupSummary and the current selection; the spinner callbacks call
     * back into it with no preselected group.
     */
    private fun updateLiveData(groupId: Int) {
        val groups = mutableListOf<CoachGroupsAdapter.Cell>()

        val clubs = groupSummary?.clubs
        // Example: with selectedClubId "A" and clubs [B, C], club B is picked and its id is
        // written back on the next line.
        val selectedClub = clubs?.firstOrNull { it.id == selectedClubId } ?: clubs?.firstOrNull()
        selectedClubId = selectedClub?.id

        // The club filter uses the resolved selectedClubId, so only groups of the shown club appear.
        groupSummary?.groups
            ?.filter { it.millesime == selectedYear }
            ?.filter { selectedClubId == null || it.club.id == selectedClubId }
            ?.sortedBy { it.label }
            ?.forEach {
                groups += toGroupCell(it)
            }

        // -1 means no preselected group. The lookup searches all groups, not only the filtered
        // ones, so the students shown can belong to a group hidden by the current year or club.
        if (groupId != -1) {
            groupSummary?.groups
                ?.firstOrNull { it.id == groupId }
                ?.let {
                    studentsLiveData.value = it.label to it.students.map { s -> toStudentCell(s, it.club.name) }
                }
        }

        // The empty-state cell is added here. The two tracking branches differ only in the
        // sub-chapter they record.
        if (groups.isEmpty()) {
            groups += Cell.CoachNoGroup
            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2 to 13,
                    TrackingPlan.Screen.Chapter to "module_enseignants",
                    TrackingPlan.Screen.SubChapter to "liste_vide",
                    TrackingPlan.Screen.Page to "Liste_groupes"
                )
            )
        } else {
            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2 to 13,
                    TrackingPlan.Screen.Chapter to "module_enseignants",
                    TrackingPlan.Screen.SubChapter to "liste_avec_groupe",
                    TrackingPlan.Screen.Page to "Liste_groupes"
                )
            )
        }

        // Example: after a load with year 2023, the spinner lists 2023 and 2024. Choosing 2024
        // rebuilds with that year and still offers both options.
        val yearSpinner = Cell.CoachYearSpinner(
            year = selectedYear,
            yearsAvailable = listOf(millesime, millesime + 1),
            onSelected = {
                selectedYear = it
                updateLiveData(-1)
            }
        )

        if (selectedClub != null) {
            val clubSpinner = Cell.CoachClubSpinner(
                id = selectedClubId ?: "",
                text = selectedClub.name,
                clubsAvailable = clubs.orEmpty(),
                onSelected = {
                    selectedClubId = it.id
                    updateLiveData(-1)
                }
            )
            // The spinners always head the list, club first and then year, ahead of the group
            // cells or the empty state.
            groups.add(0, clubSpinner)
            groups.add(1, yearSpinner)
        } else {
            // With no clubs in the summary, only the year spinner is shown.
            groups.add(0, yearSpinner)
        }

        groupsLiveData.value = groups
    }

    /**
     * Selecting a group cell publishes its students, using the club name of that group.
     */
    private fun toGroupCell(entity: CoachGroupsEntity): Cell.CoachGroup =
        Cell.CoachGroup(
            groupId = entity.id,
            text = entity.label,
            year = entity.millesime,
            onSelected = {
                studentsLiveData.value =
                    entity.label to entity.students.map { toStudentCell(it, entity.club.name) }
            }
        )

    /**
     * The click handler reads millesime at tap time, so it uses the base year of the latest load
     * rather than the spinner's selected year.
     */
    private fun toStudentCell(entity: StudentsEntity, clubName: String) =
        CoachStudentsAdapter.Cell.CoachStudent(
            id = entity.idMember,
            firstName = entity.firstName,
            name = entity.name,
            age = entity.age,
            level = entity.level,
            // An "NC" ranking is hidden when a level can be shown instead
            ranking = entity.ranking.takeIf { it?.label != "NC" || entity.level == null }
        ) { v ->
            if (entity.level != null)
                // A student with a level navigates straight away, with no network call.
                navigationLiveData.value = NavigationItem.Student(
                    entity.idPerson,
                    millesime,
                    entity.firstName,
                    entity.name,
                    v
                )
            else {
                // Without a level, details are fetched to get the CRM id and competition flag that
                // the Player destination needs. The loading indicator is shown in the meantime.
                studentDetailsUseCase.execute(GetStudentDetailsUseCase.Params(entity.idPerson, millesime))
                    .doOnSubscribe { loadingLiveData.value = true }
                    .doFinally { loadingLiveData.value = false }
                    .subscribe({
                        navigationLiveData.value = NavigationItem.Player(
                            entity.idPerson,
                            it.idCrm.toLong(),
                            millesime,
                            entity.firstName,
                            entity.name,
                            clubName,
                            entity.ranking,
                            entity.level,
                            it.isCompetitionEnabled,
                            v
                        )
                    }, {
                        Timber.e(it, "error getting student details")
                        // On failure no navigation happens; the error is only posted.
                        errorLiveData.value = it
                    }).addTo(disposables)
            }
        }

    override fun onCleared() {
        // Disposes pending group and student-detail requests so their callbacks no longer post to
        // LiveData after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
