/*
 * Declares four Single-returning Millesime lookups, two taking an optional millesime string, one
 * an optional saisie flag and one no argument.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.model.Millesime
import io.reactivex.Single

interface MillesimeDataSource {

    fun getMillesimeEnCours(millesime: String? = null): Single<Millesime>

    fun getMillesimeClassementEnCours(millesime: String?): Single<Millesime>

    fun getMillesimeEnCoursDeSaisie(saisie: Boolean?): Single<List<Millesime>>

    fun getMillesimeList(): Single<List<Millesime>>

}
