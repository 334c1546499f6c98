/*
 * start stores the club code and runs the first load, and onVintageToggled reloads the same club
 * with the given flag, so start must come first. loadClub subscribes to the use case, switching
 * the view's loading state on at subscribe and off when the stream ends, fails or is disposed. A
 * success becomes up to three cells in the order teachers, teams, numbers, each left out when its
 * data is empty or missing, and a failure becomes an error message. codeClub, loadDisposable and
 * disposables are the state these calls share.
 */
package com.beldalix.tenup.ui.fragment.club.members

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.repository.CategoryAgeType
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.club.ClubMembersFragmentUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubMembersAdapter
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads club members through the use case and turns the result into adapter cells; detach
 * cancels pending loads so late results are dropped.
 */
class ClubMembersFragmentPresenter @Inject constructor(
    private var view: ClubMembersFragmentContract.View?,
    private val clubMembersUseCase: ClubMembersFragmentUseCase,
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val context: Context
) : ClubMembersFragmentContract.Presenter {

    /**
     * Set by start, so calling loadClub before start throws UninitializedPropertyAccessException.
     */
    private lateinit var codeClub: String
    /**
     * Only cleared in detach and never disposed, so it keeps accepting subscriptions after a later
     * start.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the latest load's subscription so the next loadClub can remove it, and removing it
     * also disposes it.
     */
    private var loadDisposable: Disposable? = null


    /**
     * Clearing cancels pending loads, so no late result reaches the destroyed view; start() loads
     * again for the next one.
     */
    override fun detach() {
        disposables.clear()
    }

    override fun start(codeClub: String) {
        this.codeClub = codeClub
        loadClub()
    }

    override fun onVintageToggled(fromCurrentSeason: Boolean) {
        loadClub(fromCurrentSeason)
    }

    /**
     * Each call cancels the previous load before subscribing, so only the latest toggle delivers
     * its result.
     */
    fun loadClub(previousVintage: Boolean = false) {
        Timber.d("loadClub previousVintage = $previousVintage")
        // Removing disposes the old subscription, and its doFinally hides the loading indicator
        // before the new subscribe shows it again.
        loadDisposable?.let { disposables.remove(it) }
        clubMembersUseCase.execute(ClubMembersFragmentUseCase.Param(codeClub, previousVintage))
            .doOnSubscribe { onLoadingStart(it) }
            .doFinally { onLoadingEnd() }
            .subscribe(::onTeachersLoaded, ::onLoadError)
            .also { loadDisposable = it }
            .addTo(disposables)
    }

    private fun onLoadingStart(disposable: Disposable) {
        view?.showLoading(true)
    }

    private fun onLoadingEnd() {
        view?.showLoading(false)
    }


    private fun onTeachersLoaded(results: ClubMembersFragmentUseCase.Result) {
        Timber.d("getClubTeachers onNext: $results")
        val cells = arrayListOf<ClubMembersAdapter.Cell>()

        // Only ClubRepository.Teacher elements are kept, and when there are none no Teachers cell
        // is added.
        with(results.teachers.filterIsInstance<ClubRepository.Teacher>()) {
            if (isNotEmpty()) {
                cells.add(
                    ClubMembersAdapter.Cell.Teachers(
                        this.map {
                            // nom, prenom and code map to name, firstName and diploma.
                            ClubMembersFragmentContract.TeacherCell(
                                it.id,
                                it.nom,
                                it.prenom,
                                it.code
                            )
                        }.toMutableList()
                    )
                )
            }
        }

        // The Teams cell is added only when the filtered list has entries.
        with(results.teams.filterIsInstance<Pair<CategoryAgeType, Int>>()) {
            if (isNotEmpty()) {
                cells.add(ClubMembersAdapter.Cell.Teams(this.toMutableList()))
            }
        }

        // When numbers is null, no Numbers cell is added. For example, a total of 1 uses
        // club_members_text, while a total of 0 or 3 uses club_members_text_2. The first flag
        // after the labels is true when the shown millesime is the current one.
        results.numbers?.let { numbers ->
            Timber.d("results.numbers => ${results.currentMillesime}/${results.shownMillesime}/${results.hasPreviousMillesime}")
            // Each count uses a singular label when it equals 1 and a plural one otherwise
            cells.add(
                ClubMembersAdapter.Cell.Numbers(
                    results.currentMillesime,
                    if (numbers.total == 1) context.getString(
                        R.string.club_members_text,
                        numbers.total.toString()
                    )
                    else context.getString(R.string.club_members_text_2, numbers.total.toString()),
                    if (numbers.jeune == 1) context.getString(
                        R.string.club_members_text_3,
                        numbers.jeune.toString()
                    )
                    else context.getString(R.string.club_members_text_4, numbers.jeune.toString()),
                    if (numbers.adulte == 1) context.getString(
                        R.string.club_members_text_5,
                        numbers.adulte.toString()
                    )
                    else context.getString(R.string.club_members_text_6, numbers.adulte.toString()),
                    if (numbers.femme == 1) context.getString(
                        R.string.club_members_text_7,
                        numbers.femme.toString()
                    )
                    else context.getString(R.string.club_members_text_8, numbers.femme.toString()),
                    if (numbers.homme == 1) context.getString(
                        R.string.club_members_text_9,
                        numbers.homme.toString()
                    )
                    else context.getString(R.string.club_members_text_10, numbers.homme.toString()),
                    results.currentMillesime == results.shownMillesime,
                    results.hasCurrentMillesime,
                    results.hasPreviousMillesime
                )
            )
        }

        // The list may be empty when all three sections were left out.
        view?.showCells(cells)
    }

    /**
     * The loading indicator is still hidden, because doFinally also runs after an error.
     */
    private fun onLoadError(throwable: Throwable) {
        Timber.e(throwable, "getClubTeachers onError: ")
        view?.showError(throwable.toErrorMessage(context))
    }
}
