/*
 * Contract to save the last court filters and read them back as a possibly empty Maybe.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.repository.FiltersRepository.LastCourtFilters
import io.reactivex.Completable
import io.reactivex.Maybe

interface CourtFilterDataSource {

    fun saveLastFilters(filters: LastCourtFilters) : Completable

    fun get() : Maybe<LastCourtFilters>
}
