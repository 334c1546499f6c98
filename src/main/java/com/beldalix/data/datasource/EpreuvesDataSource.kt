package com.beldalix.data.datasource

import com.beldalix.domain.repository.EpreuveRepository.EpreuveSearchCriteria
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Epreuves queried by specification.
 */
interface EpreuvesDataSource {



    fun getSearchCriteria(): EpreuveSearchCriteria

    fun query(specification: Specification): Observable<Any>

    class Spec : Specification {

        class All : Specification

        // Id is an Int, unlike the String ids of competitions.
        data class ByRef(val id: Int) : Specification

        data class WithCriteria(val criteria: EpreuveSearchCriteria) : Specification

    }


    /**
     * The list is nullable; its handling depends on the implementation.
     */
    fun replaceEpreuves(criteria: EpreuveSearchCriteria, list: List<Any>?): Completable


}
