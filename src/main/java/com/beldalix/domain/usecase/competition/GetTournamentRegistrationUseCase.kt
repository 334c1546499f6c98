/*
 * Builds a cost summary for one tournament registration of the current user. The user is loaded
 * first, and its person id and age are used to fetch that person's tournament registrations. The
 * registration whose id matches the requested competition is picked, and its events, price total
 * and discounts are copied into IndividualCompetition. Using flatMap means the repository is only
 * called after the user has been emitted.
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

class GetTournamentRegistrationUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val competitionRepository: CompetitionRepository,
    private val userRepository: UserRepository
) : SingleUseCase<GetTournamentRegistrationUseCase.Param, GetTournamentRegistrationUseCase.IndividualCompetition>(worker, ui) {

    data class Param(val idCompetition: String)

    data class IndividualCompetition(
        val tournamentName: String,
        val categories: List<CompetitionRepository.Event>,
        val amountTotal: Double,
        val discountNbCategories: Double,
        val discountClubMember: Double,
        val amountToPay: Double
    )

    override fun createObservable(param: Param?): Single<IndividualCompetition> {
        return param?.let {
            userRepository.getUser().flatMap { user ->
                loadIndividualCompetition(it, user)
            }
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    private fun loadIndividualCompetition(param: Param, user: User): Single<IndividualCompetition> {
        // A missing person or person id fails the Single with a bare Throwable, and a null ageReel
        // is sent as 0. Inside map, first throws NoSuchElementException when no registration has
        // the requested id, which fails the Single.
        return user.personne?.id?.let { idPersonne ->
            competitionRepository.getTournamentRegistrations(idPersonne, user.personne?.ageReel ?: 0)
                .map { it.first { rankingLevel -> rankingLevel.id == param.idCompetition } }
                .map {
                    // Sums every event price, so events priced 10.0 and 15.0 give 25.0.
                    // amountToPay is copied from the registration's amount, not derived from this
                    // total.
                    var amountTotal = 0.0
                    for (category in it.events) {
                        amountTotal += category.eventPrice
                    }
                    // The category discount applies only with more than one event; a single event
                    // gives 0.0.
                    IndividualCompetition(
                        tournamentName = it.tournamentName,
                        categories = it.events,
                        amountTotal = amountTotal,
                        amountToPay = it.amount,
                        discountNbCategories = if (it.events.size > 1) it.discountNbCategories else 0.0,
                        discountClubMember = run {
                            // The club discount applies if any of the user's clubs has the
                            // registration's codeClub. The loop does not stop early, and a null
                            // clubs list gives 0.0.
                            var isMember = false
                            val clubs = user.clubs
                            if (clubs != null) {
                                for (club in clubs) {
                                    if (club?.codeClub == it.codeClub) {
                                        isMember = true
                                    }
                                }
                            }
                            if (isMember) it.discountClubMember else 0.0
                        }
                    )
                }
        } ?: Single.error(Throwable())
    }
}
