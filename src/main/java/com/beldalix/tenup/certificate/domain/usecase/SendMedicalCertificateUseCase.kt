/*
 * Uploads a certificate document for a person and season through the repository. The repository
 * passes the document on to the data source unchanged, since its mapping returns the same object.
 */
package com.beldalix.tenup.certificate.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.tenup.certificate.domain.model.CertificateDocumentEntity
import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * [SendMedicalCertificateUseCase] is an UseCase to send the certificate document
 * @param medicalCertificateRepository [MedicalCertificateRepository]
 * @param worker [Scheduler] runner
 * @param ui [Scheduler] runner
 */
class SendMedicalCertificateUseCase @Inject constructor(
        private val medicalCertificateRepository: MedicalCertificateRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : CompletableUseCase<SendMedicalCertificateUseCase.Param>(worker, ui) {

    /**
     * When param is null, no upload is attempted. The returned Completable fails with
     * IllegalArgumentException.
     */
    override fun createObservable(param: Param?): Completable {
        return param?.let {
            medicalCertificateRepository.sendMedicalCertificate(it.document, it.idCrm, it.millesime)
        } ?: run { Completable.error(IllegalArgumentException("Params cannot be null")) }
    }

    /**
     * The document's dataBase64 may be null, and it is forwarded exactly as given.
     */
    data class Param(val document: CertificateDocumentEntity, val idCrm: String, val millesime: Int)
}
