/*
 * Loads the user and asks the repository to validate the CGA for that user's profilGdi ppino,
 * completing when validation completes.
 */
package com.beldalix.domain.usecase.connection

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import javax.inject.Inject

class ModifyCgaUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<Void>(worker, ui) {

    override fun createObservable(v: Void?): Completable =
        userRepository.getUser()
            .flatMapCompletable { validateCga(it) }

    /**
     * If profilGdi or ppino is null, !! throws inside the flatMapCompletable mapper, which RxJava
     * delivers as an error of the Completable.
     */
    private fun validateCga(user: User): CompletableSource =
        userRepository.validateCga(user.profilGdi?.ppino!!)
}
