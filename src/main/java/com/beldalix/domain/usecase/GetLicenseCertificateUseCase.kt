/*
 * Fetches a licence certificate file for a person and millesime from the licence repository,
 * emitting an IllegalArgumentException error when no param is given.
 */
package com.beldalix.domain.usecase

import android.content.Context
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.LicenceRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.File
import javax.inject.Inject

class GetLicenseCertificateUseCase @Inject constructor(
    private val licenceRepository: LicenceRepository,
    private val context: Context,
    @Worker workerThread: Scheduler,
    @UI uiThread: Scheduler
) : SingleUseCase<GetLicenseCertificateUseCase.Param, File>(workerThread, uiThread) {

    data class Param(val idPersonne: String, val licenseMillesime: Int)

    override fun createObservable(param: Param?): Single<File> {
        return if (param != null) {
            // The millesime is sent as its decimal string, so a value of 5 is passed as "5".
            licenceRepository.getLicenceCertificate(param.idPersonne, param.licenseMillesime.toString())
        } else {
            Single.error(IllegalArgumentException("Params cannot be null"))
        }
    }
}
