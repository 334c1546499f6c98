/*
 * Supplies the reference ranking list for one sex. It first tries the cache. If that load fails,
 * it fetches the "H" and "F" lists from the network together and caches them. Filtering by sex
 * happens after either source, so one cached list serves both sexes.
 */
package com.beldalix.data.datasource

import com.beldalix.data.network.FFTAPIService
import com.beldalix.domain.model.Classement
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class ClassementRefListDataSourceImpl(
    private val fftAPIService: FFTAPIService,
    private val cache: GenericCacheDataSourceImpl<List<Classement>>
): ClassementRefListDataSource {

    override fun getClassementsBySex(sexe: String): Single<List<Classement>> {
        return cache.load("").onErrorResumeNext(
            Single.zip(
                fftAPIService.getRefClassement("H"),
                fftAPIService.getRefClassement("F"),
                BiFunction { t1: List<Classement>, t2: List<Classement> -> t1.union(t2).toList() }
            ).flatMap { cache.save("", it) }
        ).map { classements ->
            classements.filter {
                // "M" and "H" both select the "H" rankings, any other value the "F" ones
                it.sexe == when (sexe) {
                    "M", "H" -> "H"
                    else -> "F"
                }
            }
        }
    }
}
