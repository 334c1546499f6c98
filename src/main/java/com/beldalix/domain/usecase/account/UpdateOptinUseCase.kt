/*
 * Updates a user's opt-in choices by forwarding the parameter fields to
 * UserRepository.updateOptins and returning its Completable. A null parameter yields an error
 * Completable, so the failure reaches the subscriber's error path rather than being thrown to the
 * caller.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateOptinUseCase @Inject constructor(
        private val userRepository: UserRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : CompletableUseCase<UpdateOptinUseCase.Param?>(worker, ui) {

    override fun createObservable(param: Param?): Completable {
        return if (param != null) {
            userRepository.updateOptins(param.idCrm, param.optinPublicationDonnee, param.optinFFT, param.optinPartenaire)

        } else Completable.error(IllegalArgumentException("Param cannot be null"))
    }

    /**
     * Only idCrm and optinPublicationDonnee must be supplied; the other two flags default to null
     * and are passed on as null.
     */
    data class Param(
            val idCrm: String,
            val optinPublicationDonnee: Boolean?,
            val optinFFT: Boolean? = null,
            val optinPartenaire: Boolean? = null
    )
}
