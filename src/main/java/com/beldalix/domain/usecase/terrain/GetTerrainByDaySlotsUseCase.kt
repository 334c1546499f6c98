/*
 * Builds, for one club and one day, the list of the club's installations with the time slots that
 * can still be booked that day. A search by club code first confirms that the club exists. The
 * club details are then fetched, the bookable courts are collected, and their reservation slots
 * for the given date are requested from GetReservationSlotsByCourtsUseCase. The slots are split by
 * installation and merged by start time into DisplayedSlot entries that hold one Terrain per
 * court. They are then filtered against the current Paris time and wrapped in an Installation with
 * an optional distance to the user, and the results are gathered into one TerrainsDaySlotsResult.
 */
package com.beldalix.domain.usecase.terrain

import android.location.Location
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.club.calendar.isBookableCourt
import com.beldalix.utils.daysSinceToday
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.toIsoParisString
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * The worker and ui schedulers are handed unchanged to SingleUseCase, and the result type is the
 * nested TerrainsDaySlotsResult.
 */
class GetTerrainByDaySlotsUseCase @Inject constructor(
    private val repository: ClubRepository,
    private val reservationSlotsUseCase: GetReservationSlotsByCourtsUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetTerrainByDaySlotsUseCase.Param, GetTerrainByDaySlotsUseCase
.TerrainsDaySlotsResult>(worker, ui) {



    // The chain runs in a fixed order: search, then club details, then reservation slots, then
    // per-installation mapping. Each step starts only after the previous one has emitted, so any
    // error along the way ends the Single with that error.
    override fun createObservable(params: Param?): Single<TerrainsDaySlotsResult> {
        // A null Param is reported as an error Single rather than thrown, so the caller's error
        // handler receives it.
        if (params == null) {
            return Single.error(IllegalArgumentException("Params cannot be empty"))
        }

        // fromCallable defers building the criteria until subscription. The criteria hold only the
        // requested club code and a fixed include list of field paths.
        return Single.fromCallable {
            ClubRepository.ClubSearchCriteria(
                codeClubs = listOf(params.clubCode),
                include =
                    listOf("code","nom","adresse1Corresp","courriel","installationPrincipale.adresse1",
                        "installationPrincipale.adresse2",
                        "installationPrincipale.codePostal",
                        "installationPrincipale.lat",
                        "installationPrincipale.lng",
                        "installationPrincipale.telephone",
                        "installationPrincipale.ville",
                        "installationPrincipale.id",
                        "installationPrincipale.nom",
                        "installations.courts.id",
                        "installations.courts.code",
                        "installations.courts.homologueParLaLigue",
                        "installations.courts.ordreAffichage",
                        "installations.courts.periodeAffichage",
                        "installations.courts.presenceCreneau",
                        "installations.courts.typePratique.code",
                        "installations.courts.typePratique.libelle",
                        "installations.courts.nature.libelle",
                        "installations.courts.couvert",
                        "installations.nom",
                        "installations.adresse2",
                        "installations.codePostal",
                        "installations.ville",
                        "installations.id",
                        "installations.lat",
                        "installations.lng",
                         "nomComite","nomLigue","siteWeb")
            )
        }
            .flatMap { criteria ->
                repository.findClubsByType(criteria)
                    .map { response ->
                        // Only an empty hit list means that no club was found
                        if (response.hits?.isEmpty() == true) {
                            // An empty hit list ends the Single with NoClubFoundException. In that
                            // case getClubInfos is never called.
                            throw NoClubFoundException()
                        }
                        // Only a non-empty list gets past this point. The first hit is used just
                        // to let the chain continue, and the club data used below is loaded by
                        // getClubInfos.
                        response.hits
                    }
                    .filter { it.isNotEmpty() }
                    .flatMapObservable { Observable.fromIterable(it) }
                    .firstElement()
                    .flatMapSingle { clubInfo ->

                        val userLocation = if (params.lat != null && params.lon != null) {
                            // The user location is built only when both lat and lon are given.
                            // With only one of them it stays null, so no distance is computed
                            // later.
                            Location("userLocation").apply {
                                latitude = params.lat
                                longitude = params.lon
                            }
                        } else {
                            null
                        }
                        // The clubInfo from this call shadows the search hit of the same name.
                        // From here on, installations, courts and the main installation all come
                        // from these details.
                        repository.getClubInfos(params.clubCode)
                            .map { it }
                            .flatMap { clubInfo ->
                                val courts = clubInfo.installations
                                    ?.flatMap { it.courts.orEmpty().filterNotNull() }
                                    ?.filter { it.isBookableCourt() }

                                // Court ids to ask slots for; a court without an id is sent as
                                // "???". A null installations list gives an empty id list.
                                val courtsIds=  courts?.map { it.id ?: "???" }
                                // The courts are grouped by their practice type, and a court with
                                // no type goes under a null key. This map drives the type codes of
                                // each DisplayedSlot.
                                val courtsByType=  courts?.groupBy { it.typePratique }

                                // The same date is passed as both start and end, so slots for that
                                // single day are requested.
                                reservationSlotsUseCase.execute(
                                    GetReservationSlotsByCourtsUseCase.Param(
                                        startDate = params.date,
                                        endDate = params.date,
                                        clubCode = params.clubCode,
                                        clubIdCourts = courtsIds.orEmpty()
                                    )
                                ).flatMap {
                                    // Slots of the whole club. They are split per installation
                                    // below by matching each slot's idCourt with the courts of
                                    // that installation.
                                    val slots = it.slots
                                    Observable.fromIterable(
                                        clubInfo.installations
                                    )
                                        .map { installation ->
                                            Timber.i("installationName:${installation.nom}")

                                            // Map reservation slots to UI slots
                                            val records = slots.asSequence()
                                                .filter { slot ->
                                                    installation.courts.orEmpty().any { it?.id == slot.idCourt }
                                                }
                                                .groupBy { it.start.time.toIsoParisString() }

                                            // Each group holds the slots of one installation that
                                            // start at the same instant, keyed by their ISO Paris
                                            // string. Groups keep the order in which their first
                                            // slot appears, and each group becomes one
                                            // DisplayedSlot.
                                            val displayedSlots= records.map { (_, slots) ->
                                                val body=   slots[0]
                                                // The day offset of the group's start from today is
                                                // stored as capacity. It is taken from the first
                                                // slot of the group.
                                                val nbDayFromToDay = body.start.daysSinceToday()
                                                // Codes are joined with a leading comma, for example
                                                // ",TEN" then ",TEN,PAD", and the comma is removed
                                                // after the loop.
                                                var types = ""
                                                for (slot in slots){
                                                    // For each slot, every type group is checked to see
                                                    // whether the slot's court belongs to it. Two courts
                                                    // of the same type give that code once, and a null
                                                    // type key adds "???".
                                                    courtsByType?.keys?.forEach { typePratique ->

                                                            val haveIt= courtsByType[typePratique]?.map {it.id ?: "???" }.orEmpty().contains(slot.idCourt)
                                                            if (haveIt){
                                                                val code = typePratique?.code ?: "???"
                                                                // This check compares whole codes of the joined text,
                                                                // so only a code equal to one already added
                                                                // is skipped.
                                                                if (!types.split(",").contains(code)){
                                                                    types= "$types,$code"
                                                                }
                                                            }
                                                    }

                                                }
                                                // ",TEN,PAD" becomes "TEN,PAD". With no matching
                                                // court, types stays empty.
                                                types = types.removePrefix(",")
                                                // The start and end come from the first slot of the
                                                // group. The group counts as surge only when every
                                                // one of its slots is a surge slot.
                                                DisplayedSlot(
                                                    id = UUID.randomUUID().toString(),
                                                    start = body.start,
                                                    end = body.end,
                                                    courts = slots.map {
                                                        // The court is looked up among the bookable courts
                                                        // only. Without a match every court field below
                                                        // falls back to its default.
                                                        val court = courts?.firstOrNull { court -> court.id == it.idCourt }
                                                        // Missing text fields become "???", a missing price
                                                        // becomes -1.0 and a missing couvert becomes false.
                                                        Terrain(
                                                            id = it.idCourt,
                                                            slotId = it.id,
                                                            start = it.start,
                                                            end = it.end,
                                                            terrainName = court?.code ?: "???",
                                                            codeTypePratique= court?.typePratique?.code ?: "???",
                                                            libelleTypePratique = court?.typePratique?.libelle ?: "???",
                                                            libelleNature= court?.nature?.libelle ?: "???",
                                                            courtCouvert = court?.couvert ?: false,
                                                            price = it.price ?: -1.0,
                                                            endNextSlot = it.baseDate,
                                                            slotCount = it.order,
                                                            surge = it.surge,
                                                            conditionDisponibilite = it.note

                                                        )
                                                    },
                                                    capacity= nbDayFromToDay,
                                                    typePratique= types,

                                                    surge= slots.all { it.surge },


                                                )
                                            }


                                            // Filter valid slots
                                            val filteredSlots = displayedSlots
                                                .filter {
                                                    // A new Paris-time Calendar is created for each
                                                    // slot, so every check uses the current time.
                                                    val calendar = Calendar.getInstance(getParisTimeZone2())
                                                    // Members keep slots that have not yet ended,
                                                    // including those in progress. Everyone else keeps
                                                    // only slots that have not yet started.
                                                    if(params.isUserMember) it.end.after(calendar) else it.start.after(calendar)
                                                }

                                            // The distance stays null unless the installation has
                                            // both coordinates and a user location exists.
                                            var distance: Float? = null
                                            val latInstallation = installation.lat
                                            val lonInstallation = installation.lng
                                            if (latInstallation != null && lonInstallation != null) {
                                                val installationLocation =
                                                    Location("installationLocation").apply {
                                                        latitude = latInstallation
                                                        longitude = lonInstallation
                                                    }
                                                // Location.distanceTo gives the straight-line
                                                // distance in meters.
                                                distance = userLocation?.distanceTo(installationLocation)
                                            }

                                            // Build the installation with its remaining slots
                                            Installation(
                                                id = installation.id ?: "",
                                                isMainInstallation = installation.id == clubInfo.installationPrincipale?.id,
                                                name = installation.nom ?: "",
                                                address = "${installation.adresse2 ?: ""} ${installation.codePostal ?: ""} ${installation.ville ?: ""}",
                                                city = installation.ville ?: "???",
                                                slots = filteredSlots,
                                                clubCode = params.clubCode,
                                                // Highest display period among the courts of the club, 5 without installations
                                                maxDate = clubInfo.installations
                                                    ?.map { clubInstallation ->
                                                        clubInstallation.courts
                                                            ?.maxByOrNull { it?.periodeAffichage ?: 0 }
                                                            ?.periodeAffichage ?: 0
                                                    }
                                                    ?.fold(0) { acc, value -> maxOf(acc, value) }
                                                    ?: 5,
                                                distance = distance,
                                                postalCode = installation.codePostal ?: "???",
                                                clubName = clubInfo.nom ?: "???",

                                                )
                                        }
                                        .toList()
                                        .map { installations ->
                                            TerrainsDaySlotsResult(
                                                installations = installations,
                                                saisiePartenaire=  it.saisiePartenaire,
                                                onlinePaymentAutorised = it.onlinePaymentAutorised == true,
                                                ticketAutorised = it.ticketAutorised,
                                                carnetsReservantAutorise = it.carnetsReservantAutorise
                                            )
                                        }


                                    }


                            }

                    }
            }
    }


    // The date bounds the single day that is requested. The coordinates are optional, and
    // isUserMember changes which slots pass the time filter.
    data class Param(
        val date: Date,
        val clubCode: String,
        val lat: Double?,
        val lon: Double?,
        val isUserMember: Boolean
    )

    // The four flags are copied from the reservation slots response. A null onlinePaymentAutorised
    // is turned into false when the result is built.
    data class TerrainsDaySlotsResult(
        val installations: List<Installation>,
        val saisiePartenaire: Boolean,
        val onlinePaymentAutorised: Boolean?,
        val ticketAutorised: Boolean?,
        val carnetsReservantAutorise: Boolean?,

    )

    // Raised when the club search returns an empty hit list.
    class NoClubFoundException : Exception("No clubs found")
}
