/*
 * Returns the origin foreign rating list from the user repository.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.ForeignRatingItem
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetForeignRatingUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, List<ForeignRatingItem>>(worker, ui) {

    /**
     * Takes no input: the Void param is ignored, so callers pass null and the repository's Single
     * is returned as is.
     */
    override fun createObservable(v: Void?): Single<List<ForeignRatingItem>> {
        return userRepository.getOriginForeignRating()
    }
}
