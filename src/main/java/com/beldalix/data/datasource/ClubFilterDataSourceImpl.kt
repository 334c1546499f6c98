/*
 * Holds the current club filter in one field shared by all three operations. Each operation reads
 * or writes it only when its Completable or Maybe is subscribed.
 */
package com.beldalix.data.datasource

import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.ClubRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

@PerApplication
class ClubFilterDataSourceImpl @Inject constructor(): ClubFilterDataSource {
    var criteria: ClubRepository.ClubSearchCriteria? = null

    override fun remove(specification: Specification): Completable {
        // Only Spec.All clears the filter; any other specification completes without change.
        return when (specification) {
            is ClubFilterDataSource.Spec.All -> Completable.fromAction {
                this.criteria = null
            }
            else -> Completable.complete()
        }
    }

    override fun replace(item: ClubRepository.ClubSearchCriteria): Completable {
        return Completable.fromAction {
            this.criteria = item
        }
    }

    override fun get(): Maybe<ClubRepository.ClubSearchCriteria> {
        // A null criteria makes fromCallable complete empty instead of emitting a value.
        return Maybe.fromCallable {
            criteria
        }
    }
}
