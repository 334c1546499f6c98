/*
 * Builds a court reservation grid for one club over a date range. It loads the club's details,
 * rejects clubs that are not reservable, and collects the bookable courts and equipment of every
 * installation. It then requests the grid slots for those ids and drops slots that hit an
 * interruption. Courts and equipment with no remaining slot are removed, and the rest is grouped
 * per installation, with an optional distance from the user. The top-level predicates decide both
 * the club-level eligibility check and which courts and equipment are kept.
 */
package com.beldalix.domain.usecase.club.calendar

import android.location.Location
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.model.clubs.Installation
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.terrain.DisplayedSlot
import com.beldalix.domain.usecase.terrain.Terrain
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import timber.log.Timber
import com.beldalix.domain.model.clubs.Court
import com.beldalix.domain.model.clubs.Equipement
import com.beldalix.utils.orZeroInt

class GetClubReservationGrilleUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository
) : SingleUseCase<GetClubReservationGrilleUseCase.Param, GetClubReservationGrilleUseCase.Result>(worker, ui) {


    /**
     * The start and end dates are mandatory. lat and lon are used only when both are set.
     */
    data class Param(val codeClub: String, val startDate: Date?, val endDate: Date?, val lat: Double?, val lon: Double?)

    /**
     * Failures are reported as an error Single, not thrown. A null param or a missing date fails
     * before any repository call is made.
     */
    public override fun createObservable(param: Param?): Single<Result> {
        if (param == null || param.startDate == null || param.endDate == null) {
            return Single.error(IllegalArgumentException("Start and End param dates cannot be null"))
        }
        /**
         * With only one of lat or lon present, userCenter stays null, so every installation
         * distance in the result is null.
         */
        val userCenter = if (param.lat != null && param.lon != null) {
            Location("userLocation").apply {
                latitude = param.lat
                longitude = param.lon
            }
        } else null
        /**
         * Everything after the club lookup runs in this chain. An exception thrown inside a map or
         * flatMap lambda, such as the nom!! below, ends the Single with an error.
         */
        return clubRepository.getClubInfos(param.codeClub).flatMap { clubHit ->
            Timber.d("tab view court : clubHit${clubHit.installations?.map { it.courts?.map { it?.ordreAffichage }}}")

            // The grille is only loaded for a reservable club
            if (!clubHit.isReservable()) {
                // The non-reservable case ends the chain here, so getGrille is never called for
                // such a club.
                return@flatMap Single.error<Result>(ClubNotEligibleForReservationException())
            }

            // The courts and equipment come only from installations, and each is already filtered
            // to bookable items.
            return@flatMap clubHit.zipCourtsAndEquipments().flatMap { courtsEquipmentsPair ->
                val courts = courtsEquipmentsPair.first
                val equipment = courtsEquipmentsPair.second

                // Court ids are ordered by periodeAffichage before being sent. A stable sort keeps
                // the per-installation display order among courts with equal periods.
                clubRepository.getGrille(
                    param.startDate,
                    param.endDate,
                    param.codeClub,
                    courts.sortedBy { it.periodeAffichage }.map { it.id },
                    equipment.map { it.id }
                ).map { grilleResponse ->
                    Timber.d("tab view court grilleResponse ${grilleResponse.slots.map { it.idCourt }}")
                    // 1. Remove slots that overlap with an interruption
                    val availableSlots = grilleResponse.slots
                        .filter { availableSlot ->
                            grilleResponse.interruptions.none { interruptions ->
                                availableSlot.idCourt == interruptions.idCourt &&
                                        (interruptions.start.time..interruptions.end.time).contains(availableSlot.start.time)
                            }
                        }
                        .sortedBy { slot ->
                            slot.start.timeInMillis
                        }


                    // 2. Remove all unavailable courts
                    val courtsWithSlots = courts.filter { court -> availableSlots.any { it.idCourt == court.id } }

                    // 3. Remove all unavailable equipment
                    val equipmentWithSlots = equipment.filter { e -> availableSlots.any { it.idCourt == e.id } }

                    // nom is forced non-null here. The result's courts, equipment and slots are
                    // the filtered lists, not the raw grid response.
                    Result(
                        clubHit.nom!!,
                        grilleResponse.ticketAutorised,
                        grilleResponse.carnetsReservantAutorise,
                        grilleResponse.onlinePaymentAutorised,
                        clubHit.buildInstallations(availableSlots, courtsWithSlots, userCenter),
                        courtsWithSlots,
                        equipmentWithSlots,
                        availableSlots,
                        grilleResponse.publierNom,
                        grilleResponse.saisiePartenaire
                    )
                }
            }
        }
    }

    /**
     * Each installation receives the available slots of its own courts and equipment. A slot whose court is not in the courts
     * list still yields a DisplayedSlot, but with an empty terrain list. A null installation list
     * gives an empty result.
     */
    private fun ClubHit.buildInstallations(slots: List<ClubRepository.ParsedSlots>, courts: List<Court>, userCenter: Location?) =
        installations?.map { installation ->
            // For each slot, find the free available courts
            val slotsForInstallation = slots.filter { slot ->
                installation.courts?.any { it?.id == slot.idCourt } == true ||
                        installation.autresEquipements?.any { it?.id?.toString() == slot.idCourt } == true
            }.map { slot ->

                // Creating terrain list for this slot
                val terrainList = courts.filter { it.id == slot.idCourt }.map { court ->
                    Terrain(
                        id = court.id,
                        slotId = slot.id,
                        start = slot.start,
                        end = slot.end,
				        terrainName = court.code,
                        codeTypePratique = court.typePratiqueCode ?: "???",
                        libelleTypePratique = court.typePratiqueLibelle ?: "???",
                        libelleNature = court.natureLibelle ?: "???",
                        price = slot.price  ?: -1.0,
                        courtCouvert = court.couvert,
                        surge = slot.surge,
                        slotCount = slot.order,
                        endNextSlot = slot.baseDate
                    )
                }

                // A slot for an equipment id gets an empty terrainList, because terrains are built
                // only from courts. capacity -1 and typePratique "???" are fixed placeholders for
                // every slot.
                DisplayedSlot(
                    slot.id,
                    slot.start,
                    slot.end,
                    terrainList,
                    capacity = -1,
                    typePratique = "???",
                    surge = slot.surge
                )
            }

            // A Location is built only when both coordinates exist. If either one is missing, the
            // installation's distance is null.
            val installationCenter = installation.lat?.let { lat ->
                installation.lng?.let { lng ->
                    Location("installationLocation").apply {
                        latitude = lat
                        longitude = lng
                    }
                }
            }

            // The address joins adresse2, codePostal and ville with single spaces, even when parts
            // are empty. For example, a null adresse2 gives " 75001 Paris". The distance comes
            // from Location.distanceTo, which is in metres.
            com.beldalix.domain.usecase.terrain.Installation(
                installation.id ?: "",
                installation.id == this.installationPrincipale?.id,
                installation.nom ?: "",
                "${installation.adresse2.orEmpty()} ${installation.codePostal.orEmpty()} ${installation.ville.orEmpty()}",
                installation.ville ?: "???",
                slotsForInstallation,
                code ?: "???",
                distance = installationCenter?.let { userCenter?.distanceTo(it) },
                postalCode = installation.codePostal ?: "???",
                clubName = nom ?: "???",
            )
        } ?: emptyList()


    /**
     * Both Singles walk installations in the same order, and flattening keeps that order. Courts
     * end up grouped by installation and sorted by display order within each group. Equipment
     * keeps its source order.
     */
    private fun ClubHit.zipCourtsAndEquipments(): Single<Pair<List<Court>, List<Equipment>>> {
        // Each installation contributes one list, which may be empty. toList gathers the lists
        // before they are flattened.
        val courtsSingle = Observable.fromIterable(installations).map {
            it.getSortedCourts()
        }.toList().map { listOfListOfCourts -> listOfListOfCourts.flattenCourts() }

        val equipmentSingle = Observable.fromIterable(installations).map {
            it.getEquipments()
        }.toList().map { listOfListOfCourts -> listOfListOfCourts.flattenEquipments() }

        // Both sources are finite in-memory lists, so the zip emits exactly one pair.
        return Single.zip(courtsSingle, equipmentSingle) { t1: List<Court>, t2: List<Equipment> ->
            Pair(t1, t2)
        }
    }

    /**
     * Sorts the courts of an [Installation] by display order and keeps the bookable ones.
     */
    private fun Installation.getSortedCourts(): List<Court> {
        // The sort runs before the bookable filter. A null ordreAffichage sorts first here, but
        // the mapped Court stores Int.MAX_VALUE for it.
        return courts?.filterNotNull()?.sortedBy { it.ordreAffichage }
            ?.filter { it.isBookableCourt() }
            ?.map { court ->
                val typePratique = court.typePratique
                // The id!! and code!! cannot fail, because isBookableCourt already required both
                // to be non-null. The type code fills both practiceCode and typePratiqueCode.
                Court(
                    court.id!!,
                    court.code!!,
                    court.nature?.libelle ?: "???",
                    typePratique?.code,
                    court.periodeAffichage!!,
                    court.ordreAffichage ?: Int.MAX_VALUE,
                    court.presenceCreneau ?: false,
                    typePratique?.code,
                    typePratique?.libelle,
                    court.nature?.libelle,
                    court.couvert ?: false
                )
            }
            ?: emptyList()
    }

    /**
     * flatten concatenates the lists in installation order.
     */
    private fun List<List<Court>>.flattenCourts(): List<Court> = flatten()



    /**
     * Equipment ids are integers in the source and are turned into strings. The equipment id of a
     * slot is compared with its idCourt, which is why the ids must be strings.
     */
    private fun Installation.getEquipments(): List<Equipment> {
        return autresEquipements?.filterNotNull()?.filter { it.isBookableEquipement() }?.map { equipment ->
            val typeEquipment = equipment.typeEquipement
            // code!! and periodeAffichage!! hold, because isBookableEquipement rejects a null code
            // and a null or non-positive periodeAffichage.
            Equipment(
                equipment.id?.toString() ?: "",
                equipment.code!!,
                typeEquipment?.libelle ?: "???",
                typeEquipment?.identifiant?.toString(),
                equipment.ordreAffichage ?: Int.MAX_VALUE,
                equipment.periodeAffichage!!,
                equipment.presenceCreneau ?: false,
                equipment.visibleParAdherents ?: false
            )
        } ?: emptyList()
    }

    /**
     * flatten concatenates the lists in installation order, as for courts.
     */
    private fun List<List<Equipment>>.flattenEquipments(): List<Equipment> = flatten()


    /**
     * The grid's display model of a bookable court. ordreAffichage is Int.MAX_VALUE when the
     * source value was null.
     */
    data class Court(
        val id: String,
        val code: String,
        val libelle: String,
        val practiceCode : String?,
        val periodeAffichage: Int,
        val ordreAffichage: Int,
        val presenceCreneau: Boolean,
        val typePratiqueCode: String?,
        val typePratiqueLibelle: String?,
        val natureLibelle: String?,
        val couvert: Boolean,
    )

    /**
     * The display model of a bookable piece of equipment. Its id is the source integer id as text.
     */
    data class Equipment(
        val id: String,
        val code: String,
        val libelle: String,
        val type: String?,
        val ordreAffichage: Int,
        val periodeAffichage: Int,
        val presenceCreneau: Boolean,
        val visibleParAdherents: Boolean,
    )

    /**
     * publierNom and saisiePartenaire are copied as-is from the grid response.
     */
    data class Result(
        val clubName: String,
        val ticketAutorised: Boolean?,
        val carnetsReservantAutorise: Boolean?,
        val onlinePaymentAutorised: Boolean?,
        val installations: List<com.beldalix.domain.usecase.terrain.Installation>,
        val courts: List<Court>,
        val equipments: List<Equipment>,
        val slots: List<ClubRepository.ParsedSlots>,
        val publierNom: Boolean,
        val saisiePartenaire: Boolean,
    )

    /**
     * Emitted when the club is not reservable.
     */
    private inner class ClubNotEligibleForReservationException :
        Throwable("Club equipments and courts NotEligibleForReservation")
}

/**
 * A club is reservable through either of two routes. The first is that the main installation has
 * all of its courts bookable, or all of its equipment bookable. The second is that every
 * installation meets that same test. Because all returns true on an empty list, an installation
 * with an empty (not null) court list passes. A null list fails that branch.
 */
fun ClubHit.isReservable(): Boolean {
    return installationPrincipale?.let { principale ->
        principale.courts?.all { it?.isBookableCourt() == true } == true
                || principale.autresEquipements?.all { it?.isBookableEquipement() == true } == true
    } == true || installations?.all {
        // Each installation needs only one of its two lists to be fully bookable. For example,
        // courts [bookable, not bookable] with equipment [bookable] passes.
        it.courts?.all { court -> court?.isBookableCourt() == true } == true
                || it.autresEquipements?.all { equipement -> equipement?.isBookableEquipement() == true } == true
    } == true
}

/**
 * A court is bookable only with an id, a code, a positive periodeAffichage and presenceCreneau set
 * to true. A null presenceCreneau counts as not bookable.
 */
fun Court.isBookableCourt() =
    id != null && code != null && periodeAffichage.orZeroInt() > 0 && presenceCreneau == true

/**
 * Equipment is bookable only with an id and a code, visibleParAdherents set to true, and a
 * periodeAffichage greater than zero, where null counts as zero.
 */
fun Equipement.isBookableEquipement() =
    id != null && code != null && visibleParAdherents == true && (periodeAffichage
        ?: 0) > 0
