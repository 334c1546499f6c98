/*
 * Caches competition search results in memory and keeps a list of favorite ids in the injected
 * cache. add fills results page by page under search criteria. observe replays those results in
 * full, by ids, or only while the criteria still match. Each favorite method loads the cached
 * list, changes it, saves it and pushes the saved list into favoritesSubject, which observeAll and
 * getById read.
 */
package com.beldalix.data.datasource

import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.tournoi.FicheTournoiResult
import com.beldalix.domain.repository.CompetitionRepository.CompetitionSearchCriteria
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import timber.log.Timber

@PerApplication
class CompetitionDataSourceImpl @Inject constructor(
    private val cacheFavoris: CacheDataSource<List<String>>
) : CompetitionDataSource {

    private var searchCriteria: CompetitionSearchCriteria? = null

    private var results = mutableListOf<FicheTournoiResult>()

    /**
     * Page of the last add that had criteria. Starting at 1 means a first add with page 1 restarts
     * the cache.
     */
    private var lastPage = 1

    private val favoritesSubject: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(listOf())

    override fun observe(specification: Specification): Observable<FicheTournoiResult> {
        return when (specification) {
            is CompetitionDataSource.Spec.All -> {

                // The check is deferred, so the cache is read at subscription time.
                Observable.fromCallable {
                    results.isNotEmpty()
                }.flatMap { hasResults ->
                    if (hasResults) Observable.fromIterable(results)
                    else Observable.empty()
                }
            }
            is CompetitionDataSource.Spec.WithIds -> {

                // Only served from the cache when every requested id is present
                val hasAllIds = results.isNotEmpty()
                        && specification.ids.all { id -> results.any { it.id == id } }

                // This check runs when observe is called, not on subscription. Example: with a, b,
                // c cached, requesting a and c emits a then c, while requesting a and d emits
                // nothing.
                if (hasAllIds) Observable.fromIterable(results.filter { specification.ids.any { id -> id == it.id } })
                else Observable.empty()
            }
            is CompetitionDataSource.Spec.WithCriteria -> {
                // Emits the cache only while the saved criteria equal the requested ones. Any
                // other criteria give an empty stream.
                Observable.fromCallable {
                    results.isNotEmpty()
                }.flatMap { hasResults ->
                    if (hasResults) {

                        //  Changement de critères sauvegardés?

                        if (this.searchCriteria == specification.criteria) Observable.fromIterable(results)
                        else Observable.empty()

                    } else {
                        Observable.empty()
                    }
                }
            }
            else -> Observable.error(IllegalArgumentException("Should not happen"))
        }
    }

    override fun getCriteria(): CompetitionSearchCriteria? = searchCriteria

    /**
     * The subject always holds a list, so first takes the current one at once.
     */
    override fun getById(id: String?): Single<Boolean> = favoritesSubject.map { it.any { favorite -> favorite == id } }.first(false)

    /**
     * A failed load counts as an empty list, and ids are appended without removing duplicates.
     */
    override fun storeByIds(ids: List<String>): Completable =
        cacheFavoris.load("").onErrorReturn { listOf() }
            .flatMap { favorites ->

                cacheFavoris.save("",
                    mutableListOf<String>().apply {
                        addAll(favorites)
                        addAll(ids)
                    }
                )
            }
            .doOnSuccess {
                favoritesSubject.onNext(it)
            }
            .ignoreElement()

    /**
     * Each subscription loads the cache and seeds the subject with it. The subscriber starts from
     * the stored list and then sees later changes.
     */
    override fun observeAll(): Observable<List<String>> =
        cacheFavoris.load("").onErrorReturn { listOf() }
            .flatMapObservable { favorites ->
                favoritesSubject.doOnSubscribe {

                    favoritesSubject.onNext(favorites)
                }
            }

    override fun deleteById(id: String): Completable =
        cacheFavoris.load("").onErrorReturn { listOf() }
            .flatMap { favorites ->

                cacheFavoris.save("", mutableListOf<String>().also { favoritesList ->
                    favoritesList.addAll(favorites)
                    // Removes only the first match: deleting a from [a, b, a] saves [b, a].
                    favorites.firstOrNull { it == id }?.apply {
                        favoritesList.remove(this)
                    }
                })
            }
            .doOnSuccess {
                favoritesSubject.onNext(it)
            }
            .ignoreElement()

    override fun add(criteria: CompetitionSearchCriteria?, list: List<FicheTournoiResult>?): Completable {


        list?.forEach { fiche ->
            Timber.d("CompetitionDataSourceImpl add *dateOuvertureInscriptionEnLigne ${fiche.dateOuvertureInscriptionEnLigne}")

        }
        // A null or empty list fails at call time, and the update itself runs only on
        // subscription.
        return if (list.orEmpty().isEmpty()) Completable.error(IllegalArgumentException("empty input list")) else Completable.fromAction {

            // The cache restarts when the criteria differ or the page is not after lastPage. For
            // the same criteria, after page 2, page 3 appends while page 2 clears first. Null
            // criteria leave lastPage alone.
            if (criteria != null) {
                // New criteria or a page not after the last one restarts the cache
                if (criteria != this@CompetitionDataSourceImpl.searchCriteria || criteria.page <= lastPage) {
                    results.clear()
                    searchCriteria = criteria
                }

                lastPage = criteria.page
            }

            val ids = list?.map { it.id } ?: emptyList<String>()


            if (list != null) {

                // Replaces entries that have the same ids rather than duplicating them.
                this.results.removeAll { it.id in ids }

                this.results.addAll(list)

            }
        }
    }

    /**
     * Empties only the favorites; cached search results stay.
     */
    override fun clear(): Completable = cacheFavoris.clear().doOnComplete {
        favoritesSubject.onNext(listOf())
    }

}
