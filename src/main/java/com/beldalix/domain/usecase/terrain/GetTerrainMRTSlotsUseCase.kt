/*
 * Turns a court search into a list of clubs with bookable time slots, ordered by distance from the
 * user. createObservable rejects a missing Param, calls searchCourts, fails when the response has
 * no installation, and passes the response to matchCourt. matchCourt groups installations by club
 * code and keeps only available slots, as MRTSlot. It converts them to ClubRepository.ParsedSlots
 * with Calendar times, then merges slots sharing a start time into one DisplayedSlot listing one
 * Terrain per court. Installations within a club, and clubs in the result, are sorted by distance
 * in meters from the search coordinates when those are given.
 */
package com.beldalix.domain.usecase.terrain

import android.location.Location
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.court.CourtResponse
import com.beldalix.domain.model.court.CourtsItem
import com.beldalix.domain.model.court.InstallationsItem
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.profile.paymentTypeFromCode
import com.beldalix.utils.daysSinceToday
import com.beldalix.utils.formatIsoAtTenAm
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.setTo10AM
import com.beldalix.utils.toIsoParisString
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * Both schedulers go unchanged to SingleUseCase; this class only supplies the Single through
 * createObservable.
 */
class GetTerrainMRTSlotsUseCase @Inject constructor(
    private val courtRepository: CourtRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetTerrainMRTSlotsUseCase.Param, List<GetTerrainMRTSlotsUseCase.Club>>(worker, ui) {

    override fun createObservable(param: Param?): Single<List<Club>> {
        // A null param yields an error Single rather than a thrown exception, so the failure
        // reaches the subscriber like any other.
        if (param == null) {
            return Single.error(IllegalArgumentException("Params cannot be empty"))
        }
        // requireInstallations runs before matchCourt, so matchCourt never sees an empty
        // installation list. The exception it throws inside map ends the Single with
        // NoInstallationFoundException.
        return courtRepository.searchCourts(param.criteria)
            .map(::requireInstallations)
            .map { mrtCourt -> matchCourt(param, mrtCourt) }
    }

    private fun matchCourt(
        param: Param,
        mrtCourt: CourtResponse
    ): List<Club> {
        val clubs: MutableMap<String, MutableList<InstallationsItem>> = mutableMapOf()

        for (installation in mrtCourt.installations) {
            // Installations with no club code all land in one shared group under the "???" key.
            val key = installation.codeClub ?: "???"
            clubs.getOrPut(key) { mutableListOf() }.add(installation)
        }

        // If criteria.lat is set, criteria.lon must be set too, or the !! throws and the Single
        // fails. With no lat, mainLocation is null and every distance below stays null.
        val mainLocation: Location? = param.criteria.lat?.let {
            Location("userLocation").apply {
                latitude = param.criteria.lat!!
                longitude = param.criteria.lon!!
            }
        }

        val result: MutableList<Club> = mutableListOf()

        val clubKeys = clubs.keys
        for (code in clubKeys) {
            // Each group holds at least one installation, since a key is only created when an
            // installation is added.
            val installations = clubs[code].orEmpty()

            // Keeps the installation location closest to the user as the club location
            var clubLocation: Location? = null
            for (item in installations) {
                val loc = Location("tmpLocation")
                if (item.lat != null && item.lng != null) {
                    loc.latitude = item.lat!!
                    loc.longitude = item.lng!!

                    // clubLocation starts as null, so the first installation with coordinates is
                    // taken as is. When the user has no coordinates, that first one is kept.
                    if (clubLocation == null || (mainLocation != null && mainLocation.distanceTo(loc) < mainLocation.distanceTo(clubLocation))) {
                        clubLocation = loc
                    }
                }
            }

            // The club name comes from the first installation of the group, in response order.
            val libelleClub = installations[0].nomClub ?: ""

            val clubInstallations = installations.map { installation ->

                val courtsByType: MutableMap<String?, MutableList<CourtsItem>> = mutableMapOf()

                for (court in installation.courts) {
                    // A court with a null practice type code is kept under the null key, which
                    // shows up as "???" in the types string.
                    courtsByType.getOrPut(court.codeTypePratique) { mutableListOf() }.add(court)
                }

                val slots: MutableList<MRTSlot> = mutableListOf()

                for (court in installation.courts) {
                    slots.addAll(
                        court.creneaux.filter { it.disponible == true }.map {
                            MRTSlot(
                                idParametrage = it.idParametrage ?: "???",
                                idCourt = court.idCourt ?: "???",
                                price = it.prix ?: -1.0,
                                date = it.date ?: "???",
                                heureDebut = it.heureDebut ?: "???",
                                heureFin = it.heureFin ?: "???",
                                delaiDispo = it.delaiDispo ?: 0,
                                messageAcces = it.messageAcces,
                                moyenDePaiement = it.moyenDePaiement?.let(::paymentTypeFromCode),
                                heureFinCreneauSuivant = it.heureFinCreneauSuivant ?: "???",
                                prixCreneauSuivant = it.prixCreneauSuivant ?: -1.0,
                                nombreCreneau = it.nombreCreneau ?: 0
                            )
                        }
                    )
                }

                // Each slot gets its start and end time of day from heureDebut and heureFin, and
                // its calendar day from date. If heureDebut parses to 18:30 on some other day,
                // debut ends up at 18:30 on the day parsed from date.
                val slotsParsed = slots.map {
                    val debut = setTo10AM(Calendar.getInstance(Locale.FRANCE))
                    val fin = setTo10AM(Calendar.getInstance(Locale.FRANCE))
                    val date = setTo10AM(Calendar.getInstance(Locale.FRANCE))

                    debut.time = it.heureDebut.parseIsoDate()
                    fin.time = it.heureFin.parseIsoDate()
                    date.time = it.date.parseIsoDate()

                    debut.set(Calendar.YEAR, date.get(Calendar.YEAR))
                    debut.set(Calendar.MONTH, date.get(Calendar.MONTH))
                    debut.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH))

                    fin.set(Calendar.YEAR, date.get(Calendar.YEAR))
                    fin.set(Calendar.MONTH, date.get(Calendar.MONTH))
                    fin.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH))

                    val hcs = setTo10AM(Calendar.getInstance(Locale.FRANCE))
                    // The next-slot end is parsed only when a positive next-slot price exists.
                    // With the -1.0 fallback, hcs keeps the value set by setTo10AM on the current
                    // instant.
                    if (it.prixCreneauSuivant > 0) {
                        hcs.time = it.heureFinCreneauSuivant.parseIsoDate()
                        hcs.set(Calendar.YEAR, date.get(Calendar.YEAR))
                        hcs.set(Calendar.MONTH, date.get(Calendar.MONTH))
                        hcs.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH))
                    }

                    return@map ClubRepository.ParsedSlots(
                        id = it.idParametrage,
                        idCourt = it.idCourt,
                        start = debut,
                        end = fin,
                        price = it.price,
                        sequence = it.delaiDispo,
                        baseDate = hcs,
                        increment = it.prixCreneauSuivant,
                        order = it.nombreCreneau
                    )

                }.sortedBy { it.start.timeInMillis }

                val installationLocation = Location("installationLocation")

                if (installation.lat != null && installation.lng != null) {
                    installationLocation.latitude = installation.lat!!
                    installationLocation.longitude = installation.lng!!
                }

                // Joins the address parts with ", " and then the postal code and city. With A1,
                // A2, CP and V it gives "A1, A2, CP V". If A1 is empty it gives "A2, CP V". If A1
                // is set but A2 is empty it gives "A1, CP V". If both are empty it gives ", CP V".
                val libelleAdresse =
                    if (installation.adresse1Installation.isNullOrEmpty()) installation.adresse2Installation.orEmpty() + ", " + installation.codePostalInstallation.orEmpty() + " " + installation.villeInstallation.orEmpty()
                    else (installation.adresse1Installation
                        ?: "") + (if (installation.adresse2Installation.isNullOrEmpty()) "" else ", " + installation.adresse2Installation) + ", " + installation.codePostalInstallation.orEmpty() + " " + installation.villeInstallation.orEmpty()

                var dateEntete: String? = null

                Installation(
                    id = installation.idInstallation ?: "???",
                    isMainInstallation = installation.installationPrincipale == true,
                    name = installation.nomInstallation ?: "",
                    address = libelleAdresse,
                    city = installation.villeInstallation ?: "???",
                    slots = slotsParsed.groupBy { it.start.time.toIsoParisString() }
                        .map {

                            val date = it.value[0].start.time.formatIsoAtTenAm()

                            if (dateEntete != date) dateEntete = date

                            // Comma separated list of the practice types offered by the courts of this group
                            var types = ""

                            // Collects each practice type once for this group. With courts of
                            // types T1, T1 and T2, types goes ",T1" then ",T1,T2". Splitting on
                            // "," blocks the repeat, and removePrefix then gives "T1,T2".
                            for (slot in it.value) {
                                for (k in courtsByType.keys) {
                                    val courtIds = courtsByType[k]?.map { c -> c.idCourt ?: "???" }.orEmpty()
                                    if (courtIds.contains(slot.idCourt)) {
                                        val key = k ?: "???"
                                        if (types.split(",").contains(key).not()) {
                                            types += "${",$key"}"
                                        }
                                    }
                                }
                            }

                            types = types.removePrefix(",")

                            // A random id is drawn on every call, so the same slot gets a
                            // different DisplayedSlot id each time the use case runs.
                            val uuid = UUID.randomUUID().toString()

                            // Start and end come from the first slot of the group. Other courts in
                            // the group share its start, but their end may differ.
                            val begin = it.value[0].start
                            val end = it.value[0].end

                            val terrains: List<Terrain> = it.value.map { slot ->

                                val mrtSlot = slots.firstOrNull { s ->
                                   s.idParametrage == slot.id && s.idCourt == slot.idCourt
                                }

                                val court = installation.courts.firstOrNull { c ->
                                    c.idCourt == slot.idCourt
                                }

                                        Terrain(
                                            id = slot.idCourt,
                                            slotId = slot.id,
                                            start = slot.start,
                                            end = slot.end,
                                            mrtDelayDispo = slot.sequence,
                                            terrainName = court?.codeCourt ?: "???",
                                            codeTypePratique = court?.codeTypePratique ?: "???",
                                            libelleTypePratique = court?.libelleTypePratique
                                                ?: "???",
                                            libelleNature = court?.libelleNature ?: "???",
                                            priceNextSlot = slot.increment ?: -1.0,
                                            courtCouvert = court?.courtCouvert ?: false,
                                            surge = slot.surge,
                                            messageAcces = mrtSlot?.messageAcces,
                                            moyenDePaiement = mrtSlot?.moyenDePaiement,
                                            endNextSlot = slot.baseDate,
                                            price = slot.price ?: -1.0,
                                            slotCount = slot.order
                                        )
                                    }

                            // capacity is filled with daysSinceToday of the group's start, not
                            // with a count of courts.
                            DisplayedSlot(
                                id = uuid,
                                start = begin,
                                end = end,
                                courts = terrains,
                                capacity = daysSinceToday(it.value[0].start),
                                typePratique = types
                            )

                        }.sortedBy { it.start }.toMutableList(),
                    clubCode = code,
                    distance = mainLocation?.distanceTo(installationLocation),
                    postalCode = installation.codePostalInstallation ?: "???",
                    clubName = installation.nomClub ?: "???"
                )
            }.sortedBy { it.distance }

            result.add(
                Club(
                    code = code,
                    name = libelleClub,
                    installations = clubInstallations,
                    clubLocation = clubLocation
                )
            )
        }

        // Each club's installations are already sorted by distance, so clubs are ordered by their
        // nearest installation. installations[0] always exists because each club group is
        // non-empty.
        return result.sortedBy { it.installations[0].distance }
    }

    /**
     * Reaches subscribers as the Single's error when the search returns no installation.
     */
    class NoInstallationFoundException : Exception()

    /**
     * Throws instead of returning an empty list, so callers can tell "no installation" apart from
     * "installations with no free slot", which gives clubs with empty slot lists.
     */
    private fun requireInstallations(response: CourtResponse): CourtResponse {
        return if (response.installations.isNotEmpty())
            response
        else
            throw NoInstallationFoundException()
    }

    data class Param(val criteria: CourtRepository.CourtSearchCriteria)

    data class Club(
        val code: String,
        val name: String,
        val installations: List<Installation>,
        val clubLocation: Location?
    )

    /**
     * Flat copy of one available slot, with nulls already replaced by fallbacks. It keeps the raw
     * ISO strings that are parsed into ParsedSlots later.
     */
    data class MRTSlot(
        val idParametrage: String,
        val idCourt: String,
        val price: Double,
        val date: String,
        val heureDebut: String,
        val heureFin: String,
        val delaiDispo: Int,
        val messageAcces: String?,
        val moyenDePaiement: GetUserPaymentsUseCase.PaymentType?,
        val heureFinCreneauSuivant: String,
        val prixCreneauSuivant: Double,
        val nombreCreneau: Int
    )
}
