/*
 * Adds a competition, identified by the given string, to the current user's favorites by loading
 * the user and then calling addFavorite.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase

import io.reactivex.Completable
import io.reactivex.Scheduler

import javax.inject.Inject

class ToggleCompetitionFavoriteUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    val userRepository: UserRepository,
    val competitionRepository: CompetitionRepository,
    ) : CompletableUseCase<String>(worker, ui) {

        /**
         * A null id gives an error Completable; a user without a personne id sends an empty string
         * as the person id.
         */
        override fun createObservable(requestData: String?): Completable {
            if (requestData == null) {
                return Completable.error(IllegalArgumentException("Params cannot be null"))
            }

           return userRepository.getUser()
                    .flatMapCompletable { competitionRepository.addFavorite(it.personne?.id ?: "", requestData) }
        }
}
