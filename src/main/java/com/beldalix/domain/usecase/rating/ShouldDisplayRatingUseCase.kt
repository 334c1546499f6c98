package com.beldalix.domain.usecase.rating

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.monthsBetween
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Date
import javax.inject.Inject

/**
 * This use case determines if we should display the rating prompt.
 * It is decided when it is due, and we should only ask user for rating if he did not have rated before.
 */
class ShouldDisplayRatingUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<ShouldDisplayRatingUseCase.Params, Boolean>(
    worker, ui
) {

    data class Params(val monthsToWaitToReDisplay: Int)

    /**
     * Null params produce an error Single. zip needs both sources to succeed, and it fails if
     * either one errors.
     */
    override fun createObservable(params: Params?): Single<Boolean> {
        return params?.let {
            Single.zip(
                userRepository.hasUserRatedApp(),
                userRepository.getRatingDate().map { date ->
                    isPastWaitPeriod(params, date)
                },
                BiFunction { hasRated, isDue ->
                    isNotRatedAndDue(hasRated, isDue)
                }
            )
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    /**
     * The comparison is strict. With monthsToWaitToReDisplay of 3, a date exactly 3 months back is
     * not yet due, while one 4 months back is.
     */
    private fun isPastWaitPeriod(params: Params, date: Date) =
        Date().monthsBetween(date) >  params.monthsToWaitToReDisplay

    /**
     * The prompt is shown only when the user has not rated and the wait period has passed.
     */
    private fun isNotRatedAndDue(hasRated: Boolean, isDue: Boolean) =
        !hasRated && isDue
}
