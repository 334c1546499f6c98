package com.beldalix.data.datasource

import com.beldalix.domain.repository.ClubRepository
import io.reactivex.Maybe

interface ClubFilterDataSource : DataSource<ClubRepository.ClubSearchCriteria> {

    class Spec: Specification {
        class All: Specification
        /**
         * Unlike the club data source spec, this criteria is mutable.
         */
        data class WithCriteria(var criteria: ClubRepository.ClubSearchCriteria): Specification
    }

    /**
     * Completes empty when no criteria has been stored.
     */
    fun get(): Maybe<ClubRepository.ClubSearchCriteria>
}
