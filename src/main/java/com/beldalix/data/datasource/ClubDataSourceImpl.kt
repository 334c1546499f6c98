/*
 * Keeps one page-accumulated list of club results in memory, bound to the criteria last stored.
 * putItems appends pages for the same criteria and restarts the list on new criteria or a page not
 * past the last loaded one. A null or empty list fails without changing anything. observeItems
 * replays the list, and for WithCriteria only when those criteria equal the stored ones.
 */
package com.beldalix.data.datasource

import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.ClubRepository
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

@PerApplication
class ClubDataSourceImpl
@Inject constructor(): ClubDataSource {

    override var criteria: ClubRepository.ClubSearchCriteria? = null
    private var items = mutableListOf<Any>()
    private var loadedPage = 1

    override fun observeItems(specification: Specification): Observable<Any> {
        return when (specification) {
            is ClubDataSource.Spec.All -> {
                // The emptiness check runs at subscription time, so each subscriber sees the list
                // as it is then, not as it was when observeItems was called.
                Observable.fromCallable {
                    items.isNotEmpty()
                }.flatMap {
                    if (it)
                        Observable.fromIterable(items)
                    else
                        Observable.empty()
                }
            }
            is ClubDataSource.Spec.WithCriteria -> {
                Observable.fromCallable {
                    items.isNotEmpty()
                }.flatMap {
                    if (it && criteria == specification.criteria)
                        Observable.fromIterable(items)
                    else
                        Observable.empty()
                }
            }
            else -> Observable.error(IllegalArgumentException("Should not happen"))
        }
    }

    override fun putItems(criteria: ClubRepository.ClubSearchCriteria, list: List<Any>?): Completable {
        val input = list ?: emptyList()
        return when {
            input.isEmpty() -> Completable.error(IllegalArgumentException("empty input list"))
            else -> Completable.fromAction {
                // Example: with page 2 loaded, page 3 under the same criteria appends. Page 2 or 1
                // again, or any other criteria, clears the list first.
                if ((criteria != this.criteria) || criteria.page <= loadedPage) {
                    // Clear the data
                    this.items.clear()
                    this.criteria = criteria
                }
                list?.let {
                    items.addAll(it)
                    loadedPage = criteria.page
                }
            }
        }
    }
}
