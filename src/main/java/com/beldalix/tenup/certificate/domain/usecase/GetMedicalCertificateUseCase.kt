/*
 * Fetches one person's medical certificate for a season from the repository as a Maybe. The Maybe
 * may complete without a value when no certificate exists. The worker and ui schedulers go only to
 * the base class.
 */
package com.beldalix.tenup.certificate.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.MaybeUseCase
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * [GetMedicalCertificateUseCase] is an UseCase to get the medical certificate of the user
 * @param medicalCertificateRepository [MedicalCertificateRepository]
 * @param worker [Scheduler] runner
 * @param ui [Scheduler] runner
 */
class GetMedicalCertificateUseCase @Inject constructor(
        private val medicalCertificateRepository: MedicalCertificateRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : MaybeUseCase<GetMedicalCertificateUseCase.Param, CertificateEntity>(worker, ui) {


    /**
     * A null param makes the Maybe fail with IllegalArgumentException rather than complete empty.
     * Callers can then tell a missing argument apart from a missing certificate.
     */
    override fun createObservable(param: Param?): Maybe<CertificateEntity> {
        return param?.let {
            medicalCertificateRepository.getCertificate(it.idPerson, it.millesime)
        } ?: run { Maybe.error(IllegalArgumentException("Params cannot be null")) }
    }

    data class Param(val idPerson: String, val millesime: Int)
}
