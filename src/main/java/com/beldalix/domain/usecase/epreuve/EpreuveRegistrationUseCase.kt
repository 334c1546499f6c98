/*
 * Submits a tournament registration for the current user and turns the repository's loosely typed
 * results into non-null RegistrationEpreuveResult values. The user is loaded first, and their
 * personne id is passed with the TournamentInformation to submitRegistration. Each returned item
 * is then mapped with a fixed default for every missing field. The list is wrapped in a Result
 * together with the person id.
 */
package com.beldalix.domain.usecase.epreuve

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.repository.EpreuveRepository.TournamentInformation
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.nowIsoString
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class EpreuveRegistrationUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,

    private val epreuveRepository: EpreuveRepository,
    private val userRepository: UserRepository
) : SingleUseCase<TournamentInformation, EpreuveRegistrationUseCase.Result>(worker, ui) {

    override fun createObservable(information: TournamentInformation?): Single<Result> {

        // The defaults are 0L for both ids, 0.0 for each payment amount, false for confirmation,
        // "???" for statut and for the person id, and the current time from nowIsoString for
        // dateLot. For example, an item with idInscription null and statut "VALIDE" maps to
        // idInscription 0 and statut "VALIDE". A missing paiement stays null and is not replaced
        // by zero amounts. The person id goes to submitRegistration as a nullable value, with no
        // fallback.
        return when (information) {
            null -> Single.error(IllegalArgumentException("Param cannot be null"))
            else -> userRepository
                .getUser()
                .flatMap { user ->
                    epreuveRepository
                        .submitRegistration(information, user.personne?.id)
                        .map { list ->
                            Result(
                                list.map { item ->
                                    RegistrationEpreuveResult(
                                        item.idInscription ?: 0L,
                                        item.paiement?.let { p ->
                                            RegistrationEpreuvePayment(
                                                p.montantReductionEpreuveSuppl ?: 0.0,
                                                p.montantReductionAdherent ?: 0.0,
                                                p.montantDuBase ?: 0.0,
                                                p.montantDu ?: 0.0
                                            )
                                        },
                                        item.dateLot ?: nowIsoString(),
                                        item.idJoueur ?: 0L,
                                        item.confirmation ?: false,
                                        item.statut ?: "???"
                                    )
                                },
                                user.personne?.id ?: "???"
                            )
                        }
                }
        }
    }

    /**
     * idPersonne repeats the user's id from the lookup so callers can use it with the results, and
     * it is "???" when that id is absent.
     */
    data class Result(
        val registrationEpreuveResult: List<RegistrationEpreuveResult>,
        val idPersonne: String
    )
}
