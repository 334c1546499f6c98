/*
 * Runs a competition search as one RxJava chain. It loads the user, derives a default practice
 * from the profile, then reads the saved filters, using an empty User or empty criteria if either
 * load fails. performSearch merges those filters with the caller's Param, saves the merged
 * criteria and only then queries the repository. Each competition gets its distance from the Param
 * point, the paging flag is computed, and favorites are marked before results are emitted.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.FiltersRepository.PracticeEnum
import com.beldalix.domain.usecase.UseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase
import com.beldalix.utils.formatIsoMidnightLogged
import com.beldalix.utils.toJsonString
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

class SearchCompetitionsUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    val competitionRepository: CompetitionRepository,
    val getUserUseCase: GetUserUseCase,
    val filtersRepository: FiltersRepository,
    val getUserProfileUseCase: GetUserProfileUseCase,
    ) : UseCase<SearchCompetitionsUseCase.Param, SearchCompetitionsUseCase.CompetitionSearchResults>(worker, ui) {

    /**
     * A null Param yields an error stream rather than a thrown exception. A failed user load does
     * not stop the search; it continues with a blank User.
     */
    override fun createObservable(requestData: Param?): Observable<CompetitionSearchResults> {
        if (requestData == null) {
            return Observable.error(IllegalArgumentException("Param cannot be null"))
        }
        val myParam = requestData

        return getUserUseCase.execute()
            .onErrorReturn { createEmptyUser(it) }
            .flatMapObservable { searchForUser(myParam, it) }

    }

    /**
     * The error is ignored, so later steps must cope with a User whose profilGdi and personne may
     * be null.
     */
    private fun createEmptyUser(it: Throwable) = User()

    private fun searchForUser(myParam: Param, user: User): Observable<CompetitionSearchResults> {
        return loadProfileTriple(user).flatMapObservable { profileTriple ->
            searchWithProfileTriple(user, myParam, profileTriple)
        }
    }
    /**
     * currentUser is unused; the triple depends only on the profile, and a profile load failure
     * reaches the subscriber since no fallback is set here.
     */
    fun loadProfileTriple(currentUser: User): Single<Triple<String, List<String>, List<String>>> {
        return getUserProfileUseCase.execute().map { userProfile -> createProfileTriple(userProfile) }

    }

    /**
     * Padel wins when flagged as main practice, else beach when any beach entry exists, else
     * tennis; levels and categories are always empty here.
     */
    private fun createProfileTriple(userProfile: Profile): Triple<String, List<String>, List<String>> {
        val userMainPractice = if (userProfile?.practices?.padel?.mainPractice == true) PracticeEnum.PADEL.name else if (userProfile?.practices?.beach != null) PracticeEnum.BEACH.name else PracticeEnum.TENNIS.name
        val selectedLevels = listOf<String>()
        val selectedCategories = listOf<String>()
        return Triple(userMainPractice, selectedLevels, selectedCategories)
    }

    private fun searchWithProfileTriple(
        user: User,
        myParam: Param,
        profileTriple: Triple<String, List<String>, List<String>>,
    ): Observable<CompetitionSearchResults> {
        val userMainPractice = profileTriple.first


        // Every filter set emitted triggers its own search.
        return filtersRepository.getSelectedFilters()
            .onErrorResumeNext(Observable.just(CompetitionRepository.CompetitionSearchCriteria("", "", null, null, null)))
            .flatMap { searchCriteria -> performSearch(user, myParam, userMainPractice, searchCriteria) }

    }

    /**
     * The profile practice is only a starting value: a practice in the saved filters always wins,
     * and otherwise the non-profile branch replaces it with the mapped Param activity.
     */
    private fun performSearch(
        user: User,
        myParam: Param,
        initialUserMainPractice: String,
        searchCriteria: CompetitionRepository.CompetitionSearchCriteria,
    ): Observable<CompetitionSearchResults> {
        var userMainPractice = initialUserMainPractice
        Timber.d("user=${user.toJsonString()}")
        Timber.d("PARAM ${searchCriteria.utiliserMesDonnees }")
        val myGender = searchCriteria.sexe
        val myYearBirth = searchCriteria.anneeNaissance
        // With default params and profilGdi present this is true; otherwise it follows
        // rechercheProfil, giving null when that flag is unset, which counts as false below.
        val useMyData = if (myParam.isDefaultParams && user.profilGdi != null) true
        else searchCriteria.rechercheProfil?.let { it && user.profilGdi != null }

        // The profile's ppino is only sent when the search is based on the user's profile
        val useProfile: Boolean
        val profilePpino: String?
        if (useMyData == true || user.profilGdi?.sexe != null && myParam.isDefaultParams) {
            if (searchCriteria.typesPratiques != null) {
                userMainPractice = searchCriteria.typesPratiques!!
            }
            profilePpino = user.profilGdi?.ppino
            useProfile = true
        } else {
            if (searchCriteria.typesPratiques != null) {
                userMainPractice = searchCriteria.typesPratiques!!
            } else {
                // Example: "Beach Tennis" becomes the BEACH name; an unknown or null activity
                // becomes an empty string.
                userMainPractice = toPracticeEnumName(myParam.activity)
            }
            profilePpino = null
            useProfile = false
        }
        Timber.d("lastParams=${searchCriteria.toJsonString()}")

        // Shadows the incoming criteria, so only the merged copy is used below. Missing dates
        // become "???". Distance sorting is on unless the saved distance is 301 or date sorting is
        // asked for. utiliserMesDonnees keeps a saved value and falls back to useProfile only when
        // unset.
        val searchCriteria = searchCriteria.copy(
            dateDebut = myParam.dateFrom?.formatIsoMidnightLogged() ?: "???",
            dateFin = myParam.dateTo?.formatIsoMidnightLogged() ?: "???",
            latitude = myParam.lat,
            longitude = myParam.lon,
            cityLabel = myParam.cityLabel,
            frenchRegionCode = myParam.frenchRegionCode,
            isSortByDistance = searchCriteria.distance != 301 && !myParam.sortByDate,
            typesPratiques = userMainPractice,
            categories = searchCriteria.categories ?: listOf(),
            utiliserMesDonnees = searchCriteria.utiliserMesDonnees ?: useProfile,
            ppino = if (useProfile) profilePpino else null,
            sexe = myGender,
            anneeNaissance = myYearBirth,
            rechercheProfil = useProfile,
            dateSortType = myParam.dateSortType ?: "dateDebut asc",
        ).also { it.page = myParam.page }

        // andThen starts the search only after the save completes, so a save failure ends the
        // stream with no search.
        return filtersRepository.saveCompetitionFilters(searchCriteria)
            .andThen(
                competitionRepository.searchCompetitionsAll(
                    searchCriteria
                )
                    .flatMapObservable { result ->
                        handleSearchResult(searchCriteria, myParam, user, result)
                    }
            )
    }

    private fun handleSearchResult(
        searchCriteria: CompetitionRepository.CompetitionSearchCriteria,
        myParam: Param,
        user: User,
        result: CompetitionRepository.CompetitionResult,
    ): Observable<CompetitionSearchResults> {
        // An empty result skips the favorites request and reports zero total, bottomReached false
        // and the Param page.
        return if (result.competitions.isEmpty()) {
            Observable.just(
                CompetitionSearchResults(listOf(), searchCriteria, myParam.page, 0, false)
            )
        } else {
            Observable.fromIterable(result.competitions)
                .map { toSearchResult(myParam, it) }
                .toList()
                .toObservable()
                .map { searchResults ->
                    buildSearchResults(searchCriteria, result, searchResults)
                }
                .flatMap { partialResults ->
                    loadFavorites(user, partialResults)
                }
        }
    }

    private fun toSearchResult(myParam: Param, it: CompetitionRepository.Competition): CompetitionSearchResult {
        // Distance in metres from the Param point; a competition without coordinates is measured
        // from latitude and longitude 0.
        val distance = SphericalUtil.computeDistanceBetween(
            LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0),
            LatLng(myParam.lat, myParam.lon)
        )

        return CompetitionSearchResult(it, distance)
    }

    private fun buildSearchResults(
        searchCriteria: CompetitionRepository.CompetitionSearchCriteria,
        result: CompetitionRepository.CompetitionResult,
        partialResults: List<CompetitionSearchResult>,
    ): CompetitionSearchResults {
        // Example: newPage 3 with 55 results gives 60 >= 55, so bottomReached is true; newPage 2
        // gives 40, false.
        return CompetitionSearchResults(
            partialResults,
            searchCriteria,
            result.newPage,
            result.nbResultsTotal,
            result.newPage * 20 >= result.nbResultsTotal
        )
    }

    private fun loadFavorites(
        user: User,
        partialResults: CompetitionSearchResults,
    ): Observable<CompetitionSearchResults> {
        // Without a person id an empty string is sent, and favorites are always requested with
        // fetchFromApi true.
        val idPersonne = user?.personne?.id ?: ""
        return competitionRepository.getFavoritesIds(idPersonne, fetchFromApi = true).map {
            markFavorites(partialResults, it)
        }
    }

    /**
     * Sets isFavorite on each result in place and returns the same object; a competition without
     * id gets false, not null.
     */
    private fun markFavorites(partialResults: CompetitionSearchResults, favoritesIds: List<String>) : CompetitionSearchResults {
        partialResults.results.forEach {
            it.isFavorite = it.competition.id?.let { id -> favoritesIds.contains(id) } ?: false
        }

        return partialResults
    }

    data class Param(
        val theActivity: WeakReference<*>,
        val theFragment: WeakReference<*>,
        val activity: String?, // practice name, e.g. "tennis" or "padel"
        val lat: Double,
        val lon: Double,
        val cityLabel: String,
        val dateFrom: Date?,
        val dateTo: Date?,
        val isDefaultParams: Boolean,
        val sortByDate: Boolean,
        val page: Int,
        val dateSortType: String?,
        val frenchRegionCode: String?,
    )

    data class CompetitionSearchResults(
        val results: List<CompetitionSearchResult>,
        val criteria: CompetitionRepository.CompetitionSearchCriteria,
        val newPage: Int,
        val nbTotalResults: Int,
        val bottomReached: Boolean,
    )

    data class CompetitionSearchResult(
        val competition: CompetitionRepository.Competition,
        val distance: Double,
        var isFavorite: Boolean? = null,
    )

    companion object {
        /**
         * Matching ignores case via Locale.ROOT, so "beach" and "beach tennis" both give BEACH;
         * other input, including null, gives an empty string.
         */
        fun toPracticeEnumName(activity: String?) = when (activity?.lowercase(Locale.ROOT)) {
            "tennis" -> PracticeEnum.TENNIS.name
            "beach" -> PracticeEnum.BEACH.name
            "padel" -> PracticeEnum.PADEL.name
            "beach tennis" -> PracticeEnum.BEACH.name
            "pickle" -> PracticeEnum.PICKLE.name
            else -> ""
        }
    }
}
