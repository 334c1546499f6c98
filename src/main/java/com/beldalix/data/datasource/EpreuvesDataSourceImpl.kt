/*
 * Holds one in-memory list of Epreuve results tied to the last search criteria: replaceEpreuves
 * fills it through storeResults, appending later pages or resetting it, and query streams it back,
 * emitting nothing when it is empty or, for criteria queries, when the stored criteria differ.
 */
package com.beldalix.data.datasource

import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.Epreuve
import com.beldalix.domain.repository.EpreuveRepository.EpreuveSearchCriteria
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

@PerApplication
internal class EpreuvesDataSourceImpl @Inject constructor(
) : EpreuvesDataSource {
    private var lastCriteria: EpreuveSearchCriteria? = null
    private var lastPage: Int = 1
    private var cachedItems: MutableList<Epreuve> = mutableListOf()

    /**
     * Cache emptiness is checked inside fromCallable, so it reflects the state at subscription
     * time, not when query is called.
     */
    override fun query(specification: Specification): Observable<Epreuve> {
        return when (specification) {
            is EpreuvesDataSource.Spec.All -> Observable.fromCallable { hasItems() }.flatMap { hasItems ->
                emitItems(hasItems)
            }
            is EpreuvesDataSource.Spec.WithCriteria -> Observable.fromCallable { hasItemsForCriteria() }
                    .flatMap { hasItems ->
                        emitItemsForCriteria(specification, hasItems)
                    }
            else -> Observable.error(IllegalArgumentException("Should not happen"))
        }
    }

    override fun getSearchCriteria(): EpreuveSearchCriteria? = lastCriteria

    override fun replaceEpreuves(
        criteria: EpreuveSearchCriteria,
        epreuves: List<Epreuve>?
    ): Completable {
        val actualResults: List<Epreuve> = epreuves ?: emptyList()
        return when {
            // A null list is treated the same as an empty one and fails without touching the
            // cache; otherwise the store runs only once the Completable is subscribed.
            actualResults.isEmpty() -> Completable.error(IllegalArgumentException("empty input list"))
            else -> Completable.fromAction { storeResults(criteria, epreuves) }
        }
    }

    private fun storeResults(criteria: EpreuveSearchCriteria, epreuves: List<Epreuve>?) {
        //Clean cache on new criteria
        if (criteria != lastCriteria || criteria.page <= lastPage) {
            cachedItems.clear()
            lastCriteria = criteria
        }
        if (epreuves != null) {
            cachedItems.addAll(epreuves)
            lastPage = criteria.page
        }
    }

    //region Query all
    private fun hasItems() = cachedItems.isNotEmpty()

    private fun emitItems(hasItems: Boolean): Observable<Epreuve> {
        return if (hasItems) {
            Observable.fromIterable(cachedItems)
        } else {
            Observable.empty()
        }
    }
    //endregion

    //region Query with criteria
    private fun hasItemsForCriteria() = cachedItems.isNotEmpty()

    private fun emitItemsForCriteria(
        specification: EpreuvesDataSource.Spec.WithCriteria,
        hasItems: Boolean
    ): Observable<Epreuve> {
        return if (hasItems && lastCriteria == specification.criteria) {
            Observable.fromIterable(cachedItems)
        } else {
            Observable.empty()
        }
    }
    //endregion
}
