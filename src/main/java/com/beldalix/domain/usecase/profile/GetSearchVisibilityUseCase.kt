/*
 * Reads the user's search visibility from UserRepository, optionally asking it to invalidate its
 * cache.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Returns the search visibility of the user from the [UserRepository].
 */
class GetSearchVisibilityUseCase @Inject constructor(
        private val userRepository: UserRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetSearchVisibilityUseCase.Param, UserVisibility>(worker, ui) {

    /**
     * A null param is treated like Param(), so invalidateCache is false and callers that pass
     * nothing get whatever caching the repository applies.
     */
    override fun createObservable(param: Param?): Single<UserVisibility> =
            userRepository.getUserVisibility(null, invalidateCache = param?.invalidateCache ?: false)

    data class Param(val invalidateCache: Boolean = false)
}
