/*
 * Submits a FormValidationBody through the user repository's validateForm as a Completable, with
 * worker and ui schedulers handed to CompletableUseCase.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.FormValidationBody
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Completable.error
import io.reactivex.Scheduler
import javax.inject.Inject

class ReclassificationRequestUseCase @Inject constructor
(
    val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<ReclassificationRequestUseCase.Param>(worker, ui) {

    data class Param(val body: FormValidationBody)

    override fun createObservable(param: Param?): Completable {
        /**
         * A null param becomes an error Completable, so validateForm is never called without a
         * body and the caller sees an IllegalArgumentException in onError.
         */
        if (param == null) return error(IllegalArgumentException("Params cannot be null"))
        return userRepository.validateForm(param.body)
    }
}
