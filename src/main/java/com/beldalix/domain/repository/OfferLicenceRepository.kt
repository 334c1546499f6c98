package com.beldalix.domain.repository

import io.reactivex.Single

/**
 * fromNetwork selects between a forced refresh and a cache-first read.
 */
interface OfferLicenceRepository {
    fun getOffersLicence(fromNetwork: Boolean): Single<*>
    fun getOfferLicenceById(fromNetwork:Boolean,id:String):Single<*>
}
