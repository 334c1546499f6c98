/*
 * Loads the current user, then calls UserRepository.syncGdiUpdate with that user's idCRM, and
 * completes when that call completes; only the repository method called differs from
 * SyncGdiUseCase.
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

class SyncGdiUseCaseUpdate @Inject constructor(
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
            .flatMapCompletable { syncGdiUpdate(user = it) }
    }

    /**
     * A missing profilGdi or idCRM throws NullPointerException inside flatMapCompletable, so the
     * Completable ends with that error and syncGdiUpdate is not called.
     */
    private fun syncGdiUpdate(user: User): CompletableSource {
        val idCrm = user.profilGdi?.idCRM!!
        return userRepository.syncGdiUpdate(idCrm)
    }
}
