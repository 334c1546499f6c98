/*
 * Loads paged club search results and turns them into adapter cells for the view. loadClubs resets
 * paging and looks for a reference location: first the connected user's city, then the device
 * position. It then loads the first page through the search use case. Each result updates the page
 * counter, builds a count subtitle and reads the last club filters for a position, falling back to
 * the stored user location. It then hands the mapped cells to the view. Every subscription joins
 * one CompositeDisposable, which detach clears.
 */
package com.beldalix.tenup.ui.fragment.club.list.search

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.beldalix.addTo
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.club.GetLastClubFiltersUseCase
import com.beldalix.domain.usecase.club.SearchClubUseCase
import com.beldalix.domain.usecase.competition.GetConnectedUserCityUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubAdapter
import com.beldalix.tenup.ui.fragment.competition.formatDistance
import com.beldalix.tenup.ui.fragment.competition.getPracticeLabel
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.Pair
import timber.log.Timber

/**
 * The view is nullable, so every call on it uses a safe call and does nothing once the view is
 * null.
 */
class ClubSearchResultsFragmentPresenter @Inject constructor(
        private var context: Context,
        private var view: ClubSearchResultsFragmentContract.View?,
        private val searchClubUseCase: SearchClubUseCase,
        private val getLastClubFiltersUseCase: GetLastClubFiltersUseCase,
        private val getConnectedUserCityUseCase: GetConnectedUserCityUseCase,
        private val getUserPositionUseCase: GetUserPositionUseCase,
        private val isUserConnectedUseCase: IsUserConnectedUseCase,
        private var preferences: SharedPreferences) : ClubSearchResultsFragmentContract.Presenter {

    /**
     * This is set only when loadClubs finds a city or position; it stays null if both sources
     * fail.
     */
    private var userPosition: ClubSearchResultsFragmentContract.City? = null
    private var userConnected = false

    /**
     * This holds the search, filter, location and connection subscriptions, so detach can cancel
     * all of them at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * This holds the page last reported by the search use case, not the page last requested.
     */
    private var page = 1
    private var lastPage = -1

    //--------------------------------------------------------------------------
    // Private methods
    //--------------------------------------------------------------------------

    private fun loadPage(page: Int = this.page) {
        // The default argument reads the current page at call time; after loadClubs resets paging,
        // this requests page 1.
        searchClubUseCase.execute(SearchClubUseCase.Param(page))
                .doOnSubscribe { d -> onSearchStart(d) }
                .doFinally { onSearchFinally() }
                .subscribe(
                        { result -> onSearchResult(result) },
                        { e -> onSearchError(e) },
                        { onSearchComplete() })
                .addTo(disposables)
    }

    /**
     * The loader is shown on subscribe and hidden in doFinally, which runs after completion, an
     * error or disposal, so it cannot stay visible.
     */
    private fun onSearchStart(d: Disposable) = view?.showLoading(true)

    private fun onSearchFinally() = view?.showLoading(false)

    private fun onSearchComplete() = Timber.d("searchAll onComplete")

    private fun onSearchError(e: Throwable) {
        Timber.e(e, "searchAll onError: ")
        // The throwable's message may be null and is passed on unchanged.
        view?.showMessage(e.message)
    }

    private fun onSearchResult(result: SearchClubUseCase.ClubResult) {
        Timber.i("searchAll onNext: $result")
        // For example, if the use case returns newPage 2, a later loadNextPage requests page 3.
        page = result.newPage

        // A total of 0 or 1 uses the singular string; a total of 5 uses the plural one.
        val label = if (result.nbTotalResults <= 1) {
            context.getString(R.string.search_all_result_subtitle_one, result.nbTotalResults.toString())
        } else {
            context.getString(R.string.search_all_result_subtitle, result.nbTotalResults.toString())
        }

        // If no filters were saved, the stored user location is used instead, or (0.0, 0.0) when
        // none was found; null coordinates in saved filters also become 0.0.
        getLastClubFiltersUseCase.execute()
                .defaultIfEmpty(Pair(userPosition?.lat ?: 0.0, userPosition?.lon ?: 0.0))
                .subscribe { (lat, lng) ->

                    val position = LatLng(lat ?: 0.0, lng ?: 0.0)

                    // Elements that are not ClubRepository.Club are dropped rather than failing
                    // the cast.
                    val cells = result.clubs.filterIsInstance<ClubRepository.Club>().map { club ->
                        mapClubCell(club, position)
                    }

                    view?.showClubs(label, cells, page)
                }
                .addTo(disposables)
    }

    private fun mapClubCell(club: ClubRepository.Club, position: LatLng): ClubAdapter.Cell {
        // The distance text is built from the club's distance field alone.
        var practice = formatDistance(club.distance)

        // For example, typeCourts {padel=2, tennis=1} gives the single-court string for tennis,
        // then the plural string for padel with 2, because sortBySport puts tennis before padel.
        var terrain = if (club.typeCourts.isNotEmpty()) {
            club.typeCourts.keys.toList().sortBySport().joinToString(", ") {
                if (club.typeCourts[it] == 1) {
                    context.getString(R.string.search_all_result_court, it.getPracticeLabel(context))
                } else {
                    context.getString(R.string.search_all_result_courts, it.getPracticeLabel(context), club.typeCourts[it].toString())
                }
            }
        } else {
            context.getString(R.string.club_no_field)
        }

        // typeTerrain keeps the map's key order unsorted and joins with spaces; isFavorite is
        // always false here.
        return ClubAdapter.Cell(
                id = club.id,
                clubName = club.nomClub,
                clubAddress = club.mainInstallation.address ?: "",
                clubLocation = "${club.mainInstallation.codePostal} ${club.mainInstallation.ville}",
                distance = practice,
                terrain = terrain,
                typeTerrain = club.typeCourts.keys.joinToString(" "),
                isFavorite = false,
                committeeName = club.nomComite
        )
    }

    //--------------------------------------------------------------------------
    // Contract.Presenter overrides
    //--------------------------------------------------------------------------

    override fun loadClubs(activity: FragmentActivity?, fragment: Fragment) {
        // Paging restarts on each load, so a new search never continues an older page count.
        page = 1
        lastPage = -1

        // concat subscribes to the position source only if the city source completes empty;
        // firstOrError then keeps the first city emitted.
        Observable.concat(
                getConnectedUserCityUseCase.execute()
                        .map { ClubSearchResultsFragmentContract.City(it.label ?: "???", it.lat, it.lon) }
                        .toObservable()
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext {
                            Timber.d("User city = ${it.label}")
                        },
                getUserPositionUseCase.execute(
                        GetUserPositionUseCase.Param(
                                WeakReference(activity), WeakReference(fragment), true))
                        .map {
                            ClubSearchResultsFragmentContract.City(it.label ?: "???", it.lat, it.lon)
                        }.doOnNext {
                            Timber.d("User position = ${it.label}")
                        })
                .firstOrError()
                .subscribe(
                        { city ->
                            Timber.d("auto getUserPosition onNext: $city")
                            userPosition = city
                            loadPage()
                        },
                        { e ->
                            if (e !is GetUserPositionUseCase.NoPermissionButDoNotAskUserException) {
                                Timber.e(e, "auto getUserPosition onError: ")
                            }
                            loadPage()
                        })
                .addTo(disposables)
    }

    override fun loadNextPage() {
        Timber.d("loadNextPage current page=$page")
        // This requests the page after the last one the use case reported.
        loadPage(page + 1)
    }

    override fun refresh() {
        // Each call adds another subscription to the shared disposables until detach clears them.
        isUserConnectedUseCase.execute()
                .subscribe(
                        { isUserConnected ->
                            Timber.d("isUserConnected onNext: $isUserConnected")
                            userConnected = isUserConnected
                        },
                        { e ->
                            Timber.e(e, "isUserConnected onError: ")
                            // A failed connection check opens the connection screen instead of
                            // showing a message.
                            view?.openConnection()
                        },
                        {
                            Timber.d("isUserConnected onComplete")
                        })
                .addTo(disposables)
    }

    /**
     * Clearing cancels pending searches, so no late result reaches the destroyed view; loadClubs
     * searches again for the next one.
     */
    override fun detach() {
        disposables.clear()
    }
}
