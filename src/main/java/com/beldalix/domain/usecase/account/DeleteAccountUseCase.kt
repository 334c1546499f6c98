/*
 * Deletes the account identified by idCrm through the user repository. A null Param produces an
 * error Completable instead of calling the repository.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class DeleteAccountUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<DeleteAccountUseCase.Param>(worker, ui) {

    data class Param(val idCrm: String)

    override fun createObservable(param: Param?): Completable {
        /**
         * The repository's Completable is returned as is, so its completion or error passes
         * straight to the subscriber.
         */
        return param?.let {
            userRepository.deleteAccount(it.idCrm)
        } ?: Completable.error(IllegalArgumentException("Param cannot be null"))
    }
}
