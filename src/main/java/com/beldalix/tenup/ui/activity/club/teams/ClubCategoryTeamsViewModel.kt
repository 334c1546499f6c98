/*
 * Loads a club's teams for one age category and publishes them, the loading state and any error as
 * LiveData for ClubCategoryTeamsActivity. Each team becomes an adapter cell whose label is built
 * from its division. Failures are passed to the shared error manager first.
 */
package com.beldalix.tenup.ui.activity.club.teams

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.repository.CategoryAgeType
import com.beldalix.domain.usecase.club.GetClubTeamsUseCase
import com.beldalix.tenup.adapter.ClubCategoryTeamsAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.capitalize
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject

class ClubCategoryTeamsViewModel @Inject constructor(private val getClubTeamsUseCase: GetClubTeamsUseCase,
                                                     private val fftErrorManager: NetModule.FftErrorManager,
                                                     private val context: Context) : ViewModel() {

    /**
     * Must be assigned before a load can fail, because the error callback reads it.
     */
    lateinit var activity: WeakReference<ClubCategoryTeamsActivity>
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val teams: MutableLiveData<List<ClubCategoryTeamsAdapter.Cell>> = MutableLiveData()

    private val disposables = CompositeDisposable()

    fun loadTeams(codeClub: String?, categoryType: CategoryAgeType?) {
        getClubTeamsUseCase.execute(GetClubTeamsUseCase.Param(codeClub, categoryType))
                .doOnSubscribe { loading.value = true }
                .doFinally { loading.value = false }
                .subscribe({
                    Timber.d("getClubTeamsUseCase - result:$it")
                    val teams = it.map { team ->
                        val teamCategoryDivision = StringBuilder("")
                        if (team.division != null) {
                            teamCategoryDivision.append("${team.division} ")
                        }
                        ClubCategoryTeamsAdapter.Cell(team.teamUrl,
                                team.categorySexe,
                                team.ageRange,
                                teamCategoryDivision.toString().capitalize()
                        )
                    }
                    this.teams.value = teams
                }, {
                    Timber.e(it, "getClubTeamsUseCase onError")
                    // The message is shown by the activity only when the error manager returns
                    // false.
                    if (!fftErrorManager.handleError(it, activity, "respondCommunityInvitation")) {
                        errorMessage.value = it.toErrorMessage(context)
                    }
                }).addTo(disposables)
    }

    /**
     * Disposing stops a pending load from writing to the LiveData after the ViewModel is gone.
     */
    public override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
