/*
 * Loads the signed-in user and their member clubs, fetches home data for a chosen club and opens a
 * club event screen from an agenda entry. loadUser keeps the user that loadLicenseeCalendar later
 * reads for the licensee id, so that id is only real once loadUser has succeeded. refreshHomeData
 * keeps the club that createClubMessage reads along with the latest result. Every subscription
 * goes into one CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package com.beldalix.tenup.ui.fragment.home.connected

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.beldalix.addTo
import com.beldalix.domain.mapper.expandClubEventDays
import com.beldalix.domain.mapper.toClubAgendaEvents
import com.beldalix.domain.model.User
import com.beldalix.domain.model.homeConnected.Agenda
import com.beldalix.domain.model.homeConnected.HomeConnectedResult
import com.beldalix.domain.model.lessons.GetLicenseeCalendarResponse
import com.beldalix.domain.repository.LessonRepository
import com.beldalix.domain.repository.LessonRepository.LicenseeCalendarArguments
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.home.GetDataHomeConnectedUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase.Club
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase.Clubs
import com.beldalix.tenup.ui.activity.club.event.ClubEventActivity
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragmentContract.ClubMessage

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class HomeConnectedViewModel @Inject constructor(private val getDataHomeConnectedUseCase: GetDataHomeConnectedUseCase,
                                                 private val getUserUseCase: GetUserUseCase,
                                                 private val getMemberClubsUseCase: GetMemberClubsUseCase,
                                                 private val lessonRepository: LessonRepository,
                                                 private val context: Context) : ViewModel() {
    /**
     * Set only by loadUser; while null, loadLicenseeCalendar falls back to a fixed placeholder id.
     */
    private var user: User? = null
    var club: Club? = null
        private set
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts false and is reset to false on each successful home refresh.
     */
    val hasError = MutableLiveData(false)
    val result: MutableLiveData<HomeConnectedResult> = MutableLiveData()
    val clubs: MutableLiveData<Clubs> = MutableLiveData()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // Disposing pending requests stops late callbacks from writing LiveData or starting an
        // activity after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Any missing piece becomes an empty string, so this works before a club is chosen or before
     * any home data has loaded.
     */
    fun createClubMessage() : ClubMessage {
        return ClubMessage(club?.name ?: "",
                club?.code ?: "",
                result.value?.messageClub ?: "")
    }


    fun loadUser() {
        // The member-clubs request runs only after the user arrives, because it needs the user's
        // ppino.
        getUserUseCase.execute().subscribe(
                {
                    user = it
                    // ppino may be null here and is passed to the use case as it is.
                    val ppino = it?.profilGdi?.ppino
                    val memberClubsDisposable =
                            getMemberClubsUseCase.execute(ppino).subscribe(
                                    {
                                        Timber.d("getMemberClubsUseCase onSuccess " + it.clubs)
                                        clubs.setValue(it)
                                    },
                                    {
                                        // On failure clubs keeps its previous value and only a log
                                        // line is written.
                                        Timber.d("getMemberClubsUseCase onError")
                                    }
                            )
                    memberClubsDisposable.addTo(disposables)
                }
                ,
                { error ->
                    Timber.d("getUserUseCase onError")
                    Timber.w(error.stackTraceToString())
                }
        ).addTo(disposables)

    }

    fun refreshHomeData(club: Club?) {
        // Stored before the request, so createClubMessage sees the new club even if the request
        // fails.
        this.club = club

        getDataHomeConnectedUseCase.execute(GetDataHomeConnectedUseCase.Param(club?.code, false))
                .doOnSubscribe {
                    // postValue is used here because doOnSubscribe and doFinally may run off the
                    // main thread, where setValue is not allowed.
                    loading.postValue(true)
                }
                .doFinally {
                    loading.postValue(false)
                }
                .subscribe(
                        {
                            // setValue must run on the main thread, so these callbacks expect the
                            // result to arrive there.
                            result.setValue(it)
                            hasError.setValue(false)
                        }
                        ,
                        {
                            Timber.w("getDataHomeConnectedUseCase error : $it")
                            // result keeps its last successful value, so the screen can show stale
                            // data alongside the error flag.
                            hasError.setValue(true)
                        }
                ).addTo(disposables)

    }

    fun loadLicenseeCalendar(item: Agenda) {
        val licenseeId = this.user?.personne?.id ?: "???"
        // the calendar expects dates with milliseconds
        val startDate = item.dateDebut + ".000"
        val endDate = item.dateFin + ".000"
        lessonRepository.getLicenseeCalendar(
                LicenseeCalendarArguments(licenseeId, startDate, endDate)).doOnSubscribe {
            loading.postValue(true)
        }.doFinally {
            loading.postValue(false)

        }.subscribe(
                { response: GetLicenseeCalendarResponse ->
                    val event = if (item.operationClub == true) {
                        // first throws if no converted event has the same id as the agenda item.
                        response.operationsClub?.toClubAgendaEvents(item.id.toLong())?.first { it.id == item.id }
                    } else {
                        response.eventClub?.expandClubEventDays()?.first { it.id == item.id }
                    }
                    event?.let {
                        // The injected Context may not be an Activity, and starting an activity
                        // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        context.startActivity(ClubEventActivity.createIntent(context, it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                },
                { throwable: Throwable ->
                    Timber.e(
                            throwable,
                            "getLicenseeCalendar onError "
                    )
                }
        ).addTo(disposables)
    }
}
