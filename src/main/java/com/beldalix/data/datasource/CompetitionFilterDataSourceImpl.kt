/*
 * Holds a single competition search criteria in memory behind the generic DataSource methods. add
 * and replace both overwrite the stored value, and remove with Spec.All resets it to null. query
 * with Spec.All reads the value at subscription time. Any other specification yields an empty
 * stream, or completes without changing anything.
 */
package com.beldalix.data.datasource

import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.CompetitionRepository.CompetitionSearchCriteria
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

@PerApplication
class CompetitionFilterDataSourceImpl @Inject constructor(): CompetitionFilterDataSource {

    private var criteria: CompetitionSearchCriteria? = null

    override fun query(specification: Specification): Observable<CompetitionSearchCriteria> = when (specification) {

        is CompetitionFilterDataSource.Spec.All -> Observable.fromCallable { criteria }
        else -> Observable.empty()

    }

    override fun add(item: CompetitionSearchCriteria): Completable = Completable.fromAction { criteria = item }

    override fun replace(item: CompetitionSearchCriteria): Completable = Completable.fromAction { criteria = item }

    override fun remove(specification: Specification): Completable = when(specification) {
        is CompetitionFilterDataSource.Spec.All -> Completable.fromAction { criteria = null }
        else -> Completable.complete()
    }


}
