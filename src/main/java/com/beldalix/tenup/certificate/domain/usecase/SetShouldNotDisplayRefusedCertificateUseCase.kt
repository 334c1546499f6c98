/*
 * Records that the refused certificate of one millesime has been dismissed, by returning the
 * Completable from UserRepository.setRefusedCertificateDismissed, and hands both schedulers to the
 * CompletableUseCase base.
 */
package com.beldalix.tenup.certificate.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SetShouldNotDisplayRefusedCertificateUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
) : CompletableUseCase<SetShouldNotDisplayRefusedCertificateUseCase.Params>(
    workerScheduler,
    uiScheduler
) {
    data class Params(var millesime: Int = 0)

    override fun createObservable(params: Params?): Completable {
        /**
         * Missing params become an error Completable rather than a thrown exception, so the
         * failure reaches the subscriber.
         */
        if (params == null) return Completable.error(IllegalArgumentException("Params cannot be null"))

        return userRepository.setRefusedCertificateDismissed(params.millesime)
    }
}
