/*
 * Asks the repository which document type, certificate, attestation or none, a person must provide
 * for a season. A Param with the person id and season year is passed to createObservable, which
 * forwards both values to the repository. The worker and ui schedulers are only handed on to the
 * base class.
 */
package com.beldalix.tenup.certificate.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * [GetMedicalCertificateToProvideUseCase] is an UseCase to get the Certificate To Provide by the user
 * @param medicalCertificateRepository [MedicalCertificateRepository]
 * @param worker [Scheduler] runner
 * @param ui [Scheduler] runner
 */
class GetMedicalCertificateToProvideUseCase @Inject constructor(
        private val medicalCertificateRepository: MedicalCertificateRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetMedicalCertificateToProvideUseCase.Param, DocumentTypeEntity>(worker, ui) {

    /**
     * A null param is not thrown here. It becomes a Single that fails with
     * IllegalArgumentException, so the error reaches the subscriber.
     */
    override fun createObservable(param: Param?): Single<DocumentTypeEntity> {
        return param?.let {
            medicalCertificateRepository.getCertificateToProvide(it.idPerson, it.millesime)
        } ?: run { Single.error<DocumentTypeEntity>(IllegalArgumentException("Params cannot be null")) }
    }

    data class Param(val idPerson: String, val millesime: Int)

}
