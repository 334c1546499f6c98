/*
 * Contract for an in-memory store of club search results tied to the criteria that produced them.
 * A specification selects either everything held or only results for given criteria.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.repository.ClubRepository
import io.reactivex.Completable
import io.reactivex.Observable

interface ClubDataSource {

    class Spec: Specification {
        class All: Specification

        data class WithCriteria(val criteria: ClubRepository.ClubSearchCriteria): Specification
    }

    fun observeItems(specification: Specification): Observable<Any>

    fun putItems(criteria: ClubRepository.ClubSearchCriteria, list: List<Any>?): Completable

    val criteria: ClubRepository.ClubSearchCriteria?
}
