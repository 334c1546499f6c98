/*
 * Stores the current time as the date the rating dialog last appeared.
 */
package com.beldalix.domain.usecase.rating

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.util.Date
import javax.inject.Inject

/**
 * This use case sets the last rating dialog appearance date.
 */
class SetLastRatingDialogAppearanceUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<Unit>(worker, ui) {

    /**
     * Date() is captured when createObservable runs; the repository Completable only persists it.
     */
    override fun createObservable(input: Unit?): Completable {
        return userRepository.saveRatingDate(Date())
    }
}
