/*
 * Declares storage for tournament results keyed by the search criteria that produced them.
 * Alongside it are operations over string ids that can be stored, observed as a list, checked and
 * deleted.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.repository.CompetitionRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.beldalix.domain.model.tournoi.FicheTournoiResult
import com.beldalix.domain.repository.CompetitionRepository.CompetitionSearchCriteria

interface CompetitionDataSource {

    fun observe(specification: Specification): Observable<FicheTournoiResult>

    fun getCriteria(): CompetitionSearchCriteria?

    fun getById(id: String?): Single<Boolean>

    fun storeByIds(ids: List<String>): Completable

    fun observeAll(): Observable<List<String>>

    fun deleteById(id: String): Completable

    /**
     * Both the criteria and the list may be null here.
     */
    fun add(criteria: CompetitionSearchCriteria?, list: List<FicheTournoiResult>?): Completable

    fun clear(): Completable

    /**
     * Specifications accepted by observe: everything, a list of ids, or specific search criteria.
     */
    class Spec : Specification {
        class All : Specification
        data class WithIds(val ids: List<Any>) : Specification
        data class WithCriteria (val criteria: CompetitionRepository.CompetitionSearchCriteria): Specification
    }





}
