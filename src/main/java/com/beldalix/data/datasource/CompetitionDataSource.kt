package com.beldalix.data.datasource

import com.beldalix.domain.repository.CompetitionRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface CompetitionDataSource {

    class Spec : Specification {
        class All : Specification
        /**
         * Ids are untyped, matching storeByIds.
         */
        data class WithIds(val ids: List<Any>) : Specification
        data class WithCriteria (val criteria: CompetitionRepository.CompetitionSearchCriteria): Specification
    }

    fun observeAll(): Observable<Any>

    fun observe(specification: Specification): Observable<Any>
    fun getById(id: String): Single<Any>
    fun storeByIds(ids: List<Any>): Completable

    /**
     * Returns a non-null criteria, so implementations must always hold one.
     */
    fun criteria(): CompetitionRepository.CompetitionSearchCriteria

    fun deleteById(id: String): Completable

    /**
     * The criteria may be omitted to add items without changing the search.
     */
    fun add(criteria: CompetitionRepository.CompetitionSearchCriteria? = null, items: List<Any>): Completable
    fun clear(): Completable
}
