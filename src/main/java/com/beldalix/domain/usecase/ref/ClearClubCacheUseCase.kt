/*
 * Clears the club cache by returning the club repository's refreshClubs Completable unchanged;
 * with a Void type argument, the only value a caller can pass is null.
 */
package com.beldalix.domain.usecase.ref

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Scheduler
import javax.inject.Inject

class ClearClubCacheUseCase @Inject constructor(
        private val clubRepository: ClubRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : CompletableUseCase<Void>(worker, ui) {
    override fun createObservable(param: Void?) = clubRepository.refreshClubs()
}
