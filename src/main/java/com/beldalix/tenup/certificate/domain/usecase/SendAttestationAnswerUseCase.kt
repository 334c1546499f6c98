/*
 * Sends a person's yes-or-no attestation answer for one season through the repository. Success or
 * failure is exposed as a Completable.
 */
package com.beldalix.tenup.certificate.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * [SendAttestationAnswerUseCase] is an UseCase to send the user's attestation answer
 * @param medicalCertificateRepository [MedicalCertificateRepository]
 * @param worker [Scheduler] runner
 * @param ui [Scheduler] runner
 */
class SendAttestationAnswerUseCase @Inject constructor(
        private val medicalCertificateRepository: MedicalCertificateRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : CompletableUseCase<SendAttestationAnswerUseCase.Param>(worker, ui) {

    /**
     * A null param yields a Completable that fails with IllegalArgumentException, so nothing is
     * sent and the error goes to the subscriber.
     */
    override fun createObservable(param: Param?): Completable {
        return param?.let {
            medicalCertificateRepository.sendAttestationAnswer(it.answer, it.idCrm, it.millesime)
        } ?: run { Completable.error(IllegalArgumentException("Params cannot be null")) }
    }

    /**
     * idCrm is non-null here, while the repository's isCertificateRequired accepts a null id.
     */
    data class Param(val answer: Boolean, val idCrm: String, val millesime: Int)


}
