/*
 * Books a court slot for the signed-in user. It loads the user from UserRepository, builds a
 * ReserverCreneauBody from that user's profile and the caller's Param, then sends it through
 * CourtRepository.reservationCreneau. The two calls run one after the other, so the reservation
 * request is made only once the user lookup succeeds, and a failure in either step ends the Single
 * with that error. The reply is reduced to a Result holding its id and url, and the SingleUseCase
 * base receives the worker and UI schedulers for scheduling.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.court.partner.ReserverCreneauBody
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.utils.toIsoParisFromDate
import com.beldalix.utils.toIsoParisString
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject

class CreateSlotReservationUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val courtRepository: CourtRepository,
    private val userRepository: UserRepository
) : SingleUseCase<CreateSlotReservationUseCase.Param, CreateSlotReservationUseCase.Result>(worker, ui) {

    override fun createObservable(params: Param?): Single<Result> {
        // A null Param gives a failed Single instead of throwing, so the subscriber gets the error
        // the same way as a repository failure.
        if (params == null) return Single.error(IllegalArgumentException("Params cannot be null"))

        return userRepository.getUser()
            .flatMap { user ->
                val isCb = params.typeCarte == "CB"
                courtRepository.reservationCreneau(
                    ReserverCreneauBody(
                        email = if (isCb) user.profilGdi?.email else null,
                        idAdhesion1 = params.idAdhesion1?.toInt(),
                        idAdhesion2 = params.idAdhesion2?.toInt(),
                        idAdhesion3 = params.idAdhesion3?.toInt(),
                        idAdhesion4 = params.idAdhesion4?.toInt(),
                        invite2 = params.invite2,
                        invite3 = params.invite3,
                        invite4 = params.invite4,
                        ticketPayant2 = params.ticketPayant2,
                        ticketPayant3 = params.ticketPayant3,
                        ticketPayant4 = params.ticketPayant4,
                        nomJoueurSaisi2 = params.nomJoueurSaisi2,
                        nomJoueurSaisi3 = params.nomJoueurSaisi3,
                        nomJoueurSaisi4 = params.nomJoueurSaisi4,
                        urlRetour = if (isCb) "http://mat" else null,
                        montant = params.montant,
                        typeCarte = params.typeCarte,
                        idCreneau = params.idCreneau,
                        codeClub = params.codeClub,
                        date = params.dateDebut.time.toIsoParisString(),
                        heureDebut = params.dateDebut.time.toIsoParisString(),
                        heureFin = params.dateFin.time.toIsoParisString(),
                        idPersonne1 = user.profilGdi?.ppino?.toInt(),
                        idPersonne2 = params.idPersonne2?.toInt(),
                        idPersonne3 = params.idPersonne3?.toInt(),
                        idPersonne4 = params.idPersonne4?.toInt(),
                        reserverCreneauSuivant = params.reserverCreneauSuivant,
                        dateNaissance = if (isCb) user.profilGdi?.dateNaissance?.toIsoParisFromDate() else null,
                        codePostal = if (isCb) user.profilGdi?.postalCode else null,
                        nom = if (isCb) user.profilGdi?.nom else null,
                        prenom = if (isCb) user.profilGdi?.prenom else null,
                        adresse1 = if (isCb) user.profilGdi?.addressLine1 ?: user.profilGdi?.addressLine2 else null,
                        ville = if (isCb) user.profilGdi?.ville else null,
                        codePays = if (isCb) user.profilGdi?.country else null
                    )
                )
            }
            .flatMap { Single.just(Result(it.id.orEmpty(), it.url.orEmpty())) }
    }

    /**
     * The caller's input: id strings must be numeric or null, dateDebut feeds both the date and
     * heureDebut fields, and idCreneau, codeClub and both dates are required.
     */
    data class Param(
        val montant: Double?,
        val idAdhesion1: String?,
        val idAdhesion2: String?,
        val idAdhesion3: String?,
        val idAdhesion4: String?,
        val nomJoueurSaisi2:String?,
        val nomJoueurSaisi3:String?,
        val nomJoueurSaisi4:String?,
        val invite2: Boolean?,
        val invite3: Boolean?,
        val invite4: Boolean?,
        val ticketPayant2: Boolean?,
        val ticketPayant3: Boolean?,
        val ticketPayant4: Boolean?,
        val typeCarte: String?,
        val dateDebut: Calendar,
        val dateFin: Calendar,
        val idCreneau: Int,
        val codeClub: String,
        val idPersonne1: String?,
        val idPersonne2: String?,
        val idPersonne3: String?,
        val idPersonne4: String?,
        val reserverCreneauSuivant: Boolean
    )

    /**
     * Identifiers taken from the reservation response, empty when the response omits them.
     */
    data class Result(val id: String, val url: String)
}
