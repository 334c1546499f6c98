/*
 * Works out which court slots to offer for one club on one date, or ends the Single with one of
 * four exceptions that tell the subscriber which way to go instead. The user is loaded first, and
 * a failed load counts as an anonymous User. Anonymous users and non-members get slots through the
 * MRT lookup. Members get the club's own terrain slots, but only when the club's operation events
 * include id 12. Both MRT calls turn errors into an empty list, so a failed lookup ends the same
 * way as an empty one.
 */
package com.beldalix.domain.usecase.club

import android.app.Activity
import androidx.fragment.app.Fragment
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.terrain.GetMrtSearchCriteriasUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainMRTSlotsUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainSlotsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject

class GetClubEquipmentsTerrainSlotsUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository,
    private val userRepository: UserRepository,
    private val getTerrainSlotsUseCase: GetTerrainSlotsUseCase,
    private val getMrtSearchCriteriasUseCase: GetMrtSearchCriteriasUseCase,
    private val getTerrainMRTSlotsUseCase: GetTerrainMRTSlotsUseCase) :
    SingleUseCase<GetClubEquipmentsTerrainSlotsUseCase.Param, GetClubEquipmentsTerrainSlotsUseCase.Result>(
        worker, ui) {

    data class Param(
        val activity: WeakReference<Activity>,
        val fragment: WeakReference<Fragment>?,
        val codeClub: String,
        val date: Date
    )

    /**
     * Each Result built here passes only the first three values, so ticketAutorised and
     * onlinePaymentAutorised stay false; the third value is true for MRT results and comes from
     * the terrain slots result for members.
     */
    data class Result(val isMrt: Boolean,
                      val installations: List<Installation>,
                      val reservationSaisiePartenaire: Boolean,
                      val ticketAutorised : Boolean = false,
                      val onlinePaymentAutorised : Boolean = false)

    /**
     * These exceptions carry outcomes, not failures: each one reaches the subscriber as the
     * Single's error, and GotoSlotsPerDay also carries the club code and name.
     */
    class GotoNotConnected : Exception()
    class GotoContactClub : Exception()
    class GotoTab3 : Exception()
    class GotoSlotsPerDay(val codeClub : String, val nomClub: String) : Exception()

    override fun createObservable(param: Param?): Single<Result> {
        /**
         * A null param comes back as an error Single instead of being thrown.
         */
        if (param == null) {
            return Single.error(IllegalArgumentException("Param cannot be null"))
        }
        return userRepository.getUser()
            // On ne sait pas à 100%, si l'appelant est connecté.
            .onErrorReturn { User() }
                .flatMap { user ->
            if (user.personne == null) {
                // Non connecté, on fait juste les installations MRT correspondantes aux terrains
                loadMrtInstallations(param)
                    .onErrorReturnItem(emptyList())
                    .map { installations ->
                        if (installations.isEmpty()) {
                            // An anonymous user is sent away only when no installation is found at
                            // all; installations with empty slot lists still give a Result, unlike
                            // the slot check in the non-member branch.
                            throw GotoNotConnected()
                        }
                        Result(true, installations = installations, true)
                    }
            } else {
                // With no profile or ppino, the literal "???" is sent as the ppino. Single.filter
                // gives a Maybe, and toSingle turns it back with an empty default, so a user with
                // no clubs goes on with an empty list and lands in the non-member branch.
                clubRepository.getClub(ppino = user.profilGdi?.ppino ?: "???")
                    .filter { it.isNotEmpty() }.toSingle(emptyList())
                    .flatMap { clubsOfMember ->
                        val clubIdsOfMember = clubsOfMember.map { it.codeClub }
                        when {
                            // D'abord: L'utilisateur est il membre du club en question
                            param.codeClub in clubIdsOfMember ->
                                clubRepository.getClubOperationEvents(param.codeClub)
                                    .flatMap { results ->
                                        if (results.any { it.id == 12 }) {
                                            // Member branch: slots are loaded only when an
                                            // operation event with id 12 exists; otherwise the
                                            // flow ends with GotoContactClub.
                                            getTerrainSlotsUseCase.execute(
                                                GetTerrainSlotsUseCase.Param(param.date, param.codeClub)
                                            ).map { result ->
                                                // OK: L'utilisateur est membre du club, premier critère.
                                                // Deuxième critère: Il doit y avoir des créneaux.
                                                if (result.installations.all { it.slots.isEmpty() }) {
                                                    // Aucun créneaux du tout
                                                    val clubId = param.codeClub
                                                    // first cannot throw here, because this branch runs
                                                    // only when param.codeClub is among the member's
                                                    // club codes.
                                                    val club =
                                                        clubsOfMember.first { it.codeClub == param.codeClub }
                                                    throw GotoSlotsPerDay(
                                                        clubId,
                                                        club.nomClub ?: "???"
                                                    )
                                                } else {
                                                    Result(
                                                        false,
                                                        installations = result.installations,
                                                        result.saisiePartenaire
                                                    )
                                                }
                                            }
                                        } else {
                                            Single.error(GotoContactClub())
                                        }
                                    }
                            // Deuxième cas: L'utilisateur n'est pas membre du club. Il faut y faire des MRT
                            else -> {
                                // Non-member branch: a failed or empty MRT lookup gives an empty
                                // list, and all on an empty list is true, so that case also ends
                                // with GotoTab3.
                                loadMrtInstallations(param)
                                    .onErrorReturnItem(emptyList())
                                    .map { installations ->
                                        if (installations.all { it.slots.isEmpty() }) {
                                            throw GotoTab3()
                                        } else {
                                            Result(true, installations = installations, true)
                                        }
                                    }
                            }
                        }
                    }
            }
        }
    }


    /**
     * The criteria use case supplies the start and end date and time, which become a court search
     * limited to param.codeClub. The returned clubs are filtered again by code and their
     * installations flattened; for example, two matching club entries with two installations each
     * give four installations.
     */
    private fun loadMrtInstallations(param: Param) : Single<List<Installation>> {
        return getMrtSearchCriteriasUseCase.execute(
            GetMrtSearchCriteriasUseCase.Param(
                param.activity,
                param.fragment,
                emptyList(),
                param.date
            )
        ).flatMapSingle { criteria ->
            getTerrainMRTSlotsUseCase.execute(GetTerrainMRTSlotsUseCase.Param(
                CourtRepository.CourtSearchCriteria(
                    dateDebut = criteria.dateDebut,
                    heureDebut = criteria.heureDebut,
                    dateFin = criteria.dateFin,
                    heureFin = criteria.heureFin,
                    codeClubInclus = listOf(param.codeClub))
            ))
        }.map { clubs -> clubs.filter {
                it.code == param.codeClub
            }.flatMap { it.installations }
        }
    }
}
