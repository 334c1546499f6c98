/*
 * Serves Millesime lookups cache-first: each method loads from its own GenericCacheDataSourceImpl
 * and, if that load errors, calls FFTAPIService, saves the response under the same key and emits
 * what save returns. The caches hold Any, so every chain ends by casting back to the declared
 * type. The fallback Single is created whenever a method is called, but is only subscribed when
 * the cache load fails.
 */
package com.beldalix.data.datasource

import com.beldalix.data.network.FFTAPIService
import com.beldalix.domain.model.Millesime
import com.beldalix.utils.orFalse
import io.reactivex.Single
import io.reactivex.SingleSource

internal class MillesimeDataSourceImpl(
    private val fftAPIService: FFTAPIService,
    private val cacheMillesimeEnCours: GenericCacheDataSourceImpl<Any>,
    private val cacheMillesimeEnCoursDeSaisie: GenericCacheDataSourceImpl<Any>,
    private val cacheMillesimeList: GenericCacheDataSourceImpl<Any>,
    private val cacheMillesimeClassementEnCours: GenericCacheDataSourceImpl<Any>
) : MillesimeDataSource {

    /**
     * Cache lookup is keyed by the millesime, with null mapped to an empty string; on a miss the
     * network result is stored back under the same key.
     */
    override fun getMillesimeEnCours(millesime: String?): Single<Millesime> {
        // The API call takes no millesime, yet its result is stored under the millesime key, so
        // each distinct key triggers its own fetch of the same endpoint.
        return cacheMillesimeEnCours.load(millesime.orEmpty())
                .onErrorResumeNext(fftAPIService.getMillesimeEnCours()
                        .flatMap { result ->
                            cacheEnCoursResult(millesime, result)
                        }).map { it as Millesime }
    }

    override fun getMillesimeClassementEnCours(millesime: String?): Single<Millesime> {
        return cacheMillesimeClassementEnCours.load(millesime.orEmpty())
                .onErrorResumeNext(fftAPIService.getMillesimeClassementEnCours(millesime)
                        .flatMap { result ->
                            cacheClassementResult(millesime, result)
                        }).map { it as Millesime }
    }

    override fun getMillesimeEnCoursDeSaisie(saisie: Boolean?): Single<List<Millesime>> {
        // The API receives saisie as given, while the cache key uses the string form of
        // saisie.orFalse().
        return cacheMillesimeEnCoursDeSaisie.load(saisie.orFalse().toString())
                .onErrorResumeNext(fftAPIService.getMillesimeEnCoursDeSaisie(saisie)
                        .flatMap { result ->
                            cacheSaisieResult(saisie, result)
                        }).map { it as List<Millesime> }
    }

    override fun getMillesimeList(): Single<List<Millesime>> {
        // The list has a single cache slot, keyed by an empty string.
        return cacheMillesimeList.load("")
                .onErrorResumeNext(fftAPIService.getMillesimeList()
                        .flatMap { result ->
                            cacheListResult(result)
                        }).map { it as List<Millesime> }
    }

    /**
     * Each helper's key must match the one its load call uses, or cached values would never be
     * found.
     */
    private fun cacheClassementResult(millesime: String?, result: Millesime): SingleSource<Any> =
            cacheMillesimeClassementEnCours.save(millesime.orEmpty(), result)

    private fun cacheListResult(result: List<Millesime>): SingleSource<Any> =
            cacheMillesimeList.save("", result)

    private fun cacheSaisieResult(saisie: Boolean?, result: List<Millesime>): SingleSource<Any> =
            cacheMillesimeEnCoursDeSaisie.save(saisie.orFalse().toString(), result)

    private fun cacheEnCoursResult(millesime: String?, result: Millesime): SingleSource<Any> =
            cacheMillesimeEnCours.save(millesime.orEmpty(), result)
}
