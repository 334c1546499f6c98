/*
 * Serves licence offers from caches backed by the FFT backend service. With fromNetwork true, both
 * methods always fetch and overwrite the cache entry. With false, they load from the cache and
 * fall back to fetching and saving when the load fails. The offer list is stored under the empty
 * key and single offers under their id.
 */
package com.beldalix.domain.repository

import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.network.FFTBackendAPIService
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.offers.OfferAdvantagesResponse
import com.beldalix.domain.model.offers.OfferAdvantagesResultResponse
import io.reactivex.Single
import javax.inject.Inject

@PerApplication
class OfferLicenceRepositoryImpl @Inject constructor(private val fftBackendService: FFTBackendAPIService, private val offersLicenceCache: CacheDataSource<OfferAdvantagesResultResponse>, private val offersLicenceByIdCache: CacheDataSource<OfferAdvantagesResponse>) : OfferLicenceRepository {

    override fun getOffersLicence(fromNetwork: Boolean): Single<OfferAdvantagesResultResponse> {
        return if (fromNetwork) fftBackendService.getOffersLicense().flatMap { offersLicenceCache.save("", it) } else offersLicenceCache.load("").onErrorResumeNext { fftBackendService.getOffersLicense().flatMap { offersLicenceCache.save("", it) } }
    }

    override fun getOfferLicenceById(fromNetwork: Boolean, id: String): Single<OfferAdvantagesResponse> {
        return if (fromNetwork) {
            // Only the first element of data is cached and returned. Empty data makes the lambda
            // return null, which RxJava's flatMap reports as an error instead of emitting.
            fftBackendService.getOffersLicenseById(id).flatMap { offersLicenceResponse ->
                offersLicenceResponse.data.firstOrNull()?.let {
                    offersLicenceByIdCache.save(id, it)
                }
            }
        } else {
            offersLicenceByIdCache.load(id).onErrorResumeNext {
                fftBackendService.getOffersLicenseById(id).flatMap { offersLicenceResponse ->
                    offersLicenceResponse.data.firstOrNull()?.let {
                        offersLicenceByIdCache.save(id, it)
                    }
                }
            }
        }
    }
}
