/*
 * Defines access to licence offers, both the full list and one offer by id. fromNetwork chooses
 * between a forced fetch and a cache-first read.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.offers.OfferAdvantagesResponse
import com.beldalix.domain.model.offers.OfferAdvantagesResultResponse
import io.reactivex.Single

interface OfferLicenceRepository {
    fun getOffersLicence(fromNetwork: Boolean): Single<OfferAdvantagesResultResponse>
    fun getOfferLicenceById(fromNetwork: Boolean, id: String): Single<OfferAdvantagesResponse>
}
