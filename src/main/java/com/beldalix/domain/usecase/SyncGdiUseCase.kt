/*
 * Loads the current user, then asks UserRepository to send an activation email for that user's
 * idCRM, and completes when that request completes.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import javax.inject.Inject

class SyncGdiUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val userUseCase: GetUserUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<Void?>(
    worker = worker,
    ui = ui
) {
    override fun createObservable(input: Void?): Completable {
        return userUseCase.execute()
            .flatMapCompletable { syncGdi(user = it) }
    }

    /**
     * The user must have a profilGdi with an idCRM; otherwise this throws NullPointerException
     * inside flatMapCompletable, and the Completable ends with that error.
     */
    private fun syncGdi(user: User): CompletableSource {
        val idCrm = user.profilGdi?.idCRM!!
        return userRepository.sendActivationEmail(idCrm)
    }
}
