/*
 * Declares how a reclassement list result is fetched for a given type string.
 */
package com.beldalix.domain.repository.licenceWeb

import com.beldalix.domain.model.licenceWeb.ReclassementListResult
import io.reactivex.Single

interface ReclassementRepository {

    fun getReclassementList(type: String): Single<ReclassementListResult>
}
