/*
 * Saves a profile through the user repository and reports the outcome as a Completable.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase

import io.reactivex.Completable
import io.reactivex.Scheduler

import javax.inject.Inject

import timber.log.Timber

class PersistProfileCreationUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
) : CompletableUseCase<PersistProfileCreationUseCase.Param>(
    workerScheduler, uiScheduler
) {

    data class Param(
        val profile: Profile?
    )

    /**
     * A null Param returns a Completable that fails with IllegalArgumentException, instead of
     * throwing when the method is called. A Param whose profile is null still goes to saveProfile
     * as it is.
     */
    override fun createObservable(params: Param?): Completable {
        return when (params) {
            null -> return Completable.error (
                IllegalArgumentException("Params cannot be null")
            )
            else -> return params.let { param ->
                Timber.i("[fft] file to persist content = ${param.profile} ")
                // The Completable from saveProfile is returned directly, so its completion or
                // error becomes the caller's result.
                return@let userRepository.saveProfile(param.profile)
            }
        }
    }
}
