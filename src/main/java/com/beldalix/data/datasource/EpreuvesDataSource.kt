/*
 * Declares a source of Epreuve items queried by specification: all of them, by integer reference,
 * or by search criteria. replaceEpreuves takes criteria and a nullable list of items.
 * getSearchCriteria returns criteria that may be null.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.repository.EpreuveRepository.EpreuveSearchCriteria
import io.reactivex.Completable
import io.reactivex.Observable
import com.beldalix.domain.model.Epreuve

interface EpreuvesDataSource {

    fun query(specification: Specification): Observable<Epreuve>

    fun getSearchCriteria(): EpreuveSearchCriteria?

    fun replaceEpreuves(criteria: EpreuveSearchCriteria, epreuves: List<Epreuve>?): Completable





    class Spec : Specification {

        class All : Specification

        data class ByRef(val id: Int) : Specification

        data class WithCriteria(val criteria: EpreuveSearchCriteria) : Specification

    }




}
