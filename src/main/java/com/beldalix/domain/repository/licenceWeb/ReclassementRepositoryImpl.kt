/*
 * Marked @PerApplication, this repository passes reclassement list requests straight to the
 * TenupBack API service, with no caching, mapping or error handling of its own.
 */
package com.beldalix.domain.repository.licenceWeb

import com.beldalix.domain.model.licenceWeb.ReclassementListResult
import com.beldalix.data.network.TenupBackApiService
import com.beldalix.di.scope.PerApplication
import io.reactivex.Single
import javax.inject.Inject

@PerApplication
class ReclassementRepositoryImpl
@Inject
constructor(
    private val tenupBackApiService: TenupBackApiService
) : ReclassementRepository {

    // Errors and threading are whatever the service's Single provides.
    override fun getReclassementList(type: String): Single<ReclassementListResult> =
        tenupBackApiService.getReclassementList(type)
}
