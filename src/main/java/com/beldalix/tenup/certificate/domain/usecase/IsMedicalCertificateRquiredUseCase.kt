package com.beldalix.tenup.certificate.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * [IsMedicalCertificateRquiredUseCase] is an UseCase to know if the CRM/User must have a medical certificate
 * @param medicalCertificateRepository [MedicalCertificateRepository]
 * @param worker [Scheduler] runner
 * @param ui [Scheduler] runner
 */
class IsMedicalCertificateRquiredUseCase @Inject constructor(
        private val medicalCertificateRepository: MedicalCertificateRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<IsMedicalCertificateRquiredUseCase.Param, Boolean>(worker, ui) {

    /**
     * A null Param yields an error, but a Param whose idCrm is null is still forwarded to the
     * repository.
     */
    override fun createObservable(param: Param?): Single<Boolean> {
        return param?.let {
            medicalCertificateRepository.isCertificateRequired(it.idCrm)
        } ?: run { Single.error(IllegalArgumentException("Params cannot be null")) }
    }

    /**
     * idCrm is nullable on purpose; only the wrapper itself is checked for null.
     */
    data class Param(val idCrm: String?)
}
