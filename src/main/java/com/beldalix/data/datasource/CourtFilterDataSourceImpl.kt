/*
 * Keeps the last court filters in memory for the application scope. Both calls are deferred to
 * subscription. get completes empty while nothing has been saved, because Maybe.fromCallable
 * treats a null result as empty.
 */
package com.beldalix.data.datasource

import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.FiltersRepository.LastCourtFilters
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

@PerApplication
class CourtFilterDataSourceImpl @Inject constructor() : CourtFilterDataSource {

    private var lastFilters: LastCourtFilters? = null

    override fun saveLastFilters(filters: LastCourtFilters): Completable = Completable.fromAction { lastFilters = filters }

    override fun get(): Maybe<LastCourtFilters> = Maybe.fromCallable { lastFilters }

}
