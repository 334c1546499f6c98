/*
 * Contract for holding a single club search filter. get yields the current criteria if there is
 * one, replace overwrites it, and remove clears it according to a specification.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.repository.ClubRepository
import io.reactivex.Completable
import io.reactivex.Maybe

interface ClubFilterDataSource {

    class Spec: Specification {
        class All: Specification
        data class WithCriteria(var criteria: ClubRepository.ClubSearchCriteria): Specification
    }

    fun get(): Maybe<ClubRepository.ClubSearchCriteria>

    fun replace(item: ClubRepository.ClubSearchCriteria): Completable

    fun remove(specification: Specification): Completable
}
