/*
 * Persists a flag saying the user has rated the app; ShouldDisplayRatingUseCase reads it back
 * through hasUserRatedApp.
 */
package com.beldalix.domain.usecase.rating

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SetUserHasRatedAppUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<Unit>(worker, ui) {

    /**
     * The Unit input is ignored. Completion or errors come directly from the repository save.
     */
    override fun createObservable(input: Unit?): Completable {
        return userRepository.saveUserRatedApp()
    }
}
