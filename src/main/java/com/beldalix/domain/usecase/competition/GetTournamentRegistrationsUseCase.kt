/*
 * Loads every tournament registration for the current user. The user is fetched first, then
 * flatMap passes its person id and age to the competition repository. The use case takes no
 * parameter, hence Void.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetTournamentRegistrationsUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val competitionRepository: CompetitionRepository,
    private val userRepository: UserRepository
) : SingleUseCase<Void, List<CompetitionRepository.TournamentRegistration>>(worker, ui) {

    override fun createObservable(param: Void?): Single<List<CompetitionRepository.TournamentRegistration>> {
        return userRepository.getUser().flatMap { user ->
            loadRegistrationsForUser(user)
        }
    }

    private fun loadRegistrationsForUser(user: User): Single<List<CompetitionRepository.TournamentRegistration>> {
        // A missing person or person id fails the Single with a NullPointerException and skips the
        // repository call. A null ageReel is sent as 0.
        return user.personne?.id?.let { id ->
            competitionRepository.getTournamentRegistrations(id, user.personne?.ageReel ?: 0)
        } ?: Single.error(NullPointerException("Personne id must not be null !"))
    }
}
