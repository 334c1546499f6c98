/*
 * Reads whether the refused certificate of one millesime is recorded as dismissed, emitting the
 * Boolean from UserRepository.isRefusedCertificateDismissed unchanged, and hands both schedulers
 * to the SingleUseCase base.
 */
package com.beldalix.tenup.certificate.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class ShouldDisplayRefusedCertificateUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
) : SingleUseCase<ShouldDisplayRefusedCertificateUseCase.Params, Boolean>(
    workerScheduler,
    uiScheduler
) {
    data class Params(val millesime: Int)

    override fun createObservable(params: Params?): Single<Boolean> {
        /**
         * Missing params give an error Single, so subscribers get onError instead of a crash.
         */
        if (params == null) return Single.error(IllegalArgumentException("Params cannot be null"))

        return userRepository.isRefusedCertificateDismissed(params.millesime)
    }
}
