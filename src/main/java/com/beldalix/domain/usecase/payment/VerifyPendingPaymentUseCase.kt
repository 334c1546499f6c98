/*
 * Asks the cart repository whether a payment is still pending for a club code and reference,
 * emitting that Boolean. A null input fails at once without calling the repository.
 */
package com.beldalix.domain.usecase.payment

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Marked PerApplication, so the dependency-injection graph supplies a single instance for the
 * application scope.
 */
@PerApplication
class VerifyPendingPaymentUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val cartRepository: CartRepository
) : SingleUseCase<VerifyPendingPaymentUseCase.Input, Boolean>(worker, ui) {
    override fun createObservable(input: Input?): Single<Boolean> {
        return if (input == null) Single.error(IllegalArgumentException("Params cannot be null"))
        else cartRepository.verifyPendingPayment(input.codeClub, input.reference)
    }

    data class Input(
        val codeClub: String,
        val reference: String
    )
}
