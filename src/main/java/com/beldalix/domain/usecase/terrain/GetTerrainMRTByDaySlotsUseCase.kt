/*
 * Loads court availability for one club on one day and turns it into clubs, installations and
 * bookable time groups for display. createObservable builds search criteria from the Param and
 * queries the court repository. When installations come back, it groups them by club code.
 * Otherwise it emits one club with no installations. Inside each installation, available raw slots
 * become MRTSlot records, then calendar-based parsed slots dated on their own day, then display
 * slots that group courts sharing a start time. Past slots are dropped and slots are ordered by
 * start; installations are ordered by distance from the user, and clubs by the distance of their
 * first installation.
 */
package com.beldalix.domain.usecase.terrain

import android.location.Location
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.court.CourtResponse
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.profile.toPaymentType
import com.beldalix.domain.usecase.terrain.GetTerrainMRTSlotsUseCase.Club
import com.beldalix.domain.usecase.terrain.GetTerrainMRTSlotsUseCase.MRTSlot
import com.beldalix.utils.daysSinceToday
import com.beldalix.utils.formatIsoMidnightDefault
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.setTo10AM
import com.beldalix.utils.toDayString
import com.beldalix.utils.toEndOfDay
import com.beldalix.utils.toIsoParisString
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * Only courtRepository is kept; the worker and UI schedulers go straight to SingleUseCase.
 */
class GetTerrainMRTByDaySlotsUseCase @Inject constructor(
    private val courtRepository: CourtRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetTerrainMRTByDaySlotsUseCase.Param, List<GetTerrainMRTSlotsUseCase.Club>>(worker, ui) {

    /**
     * The date selects the day searched and clubCode restricts the search to that single club. A
     * non-null userLocation turns on nearest-installation lookup and distances; with null, every
     * distance and clubLocation stays null.
     */
    data class Param(
        val date: Date,
        val clubCode: String,
        val userLocation: Location?
    )

    /**
     * A null param fails the Single with IllegalArgumentException instead of throwing. Building
     * the criteria inside fromCallable defers it until subscription, so any exception it raises
     * reaches the subscriber as an error.
     */
    override fun createObservable(param: Param?): Single<List<Club>> {
        return when (param) {
            null -> Single.error(IllegalArgumentException("Params cannot be empty"))
            else -> Single
                .fromCallable { buildCriteria(param) }
                .flatMap { searchMrt(param, it) }
        }
    }

    /**
     * All four time bounds come from param.date alone. dateDebut and dateFin both get that day
     * formatted at midnight, and heureDebut and heureFin both get the end of that same day as a
     * Paris ISO string.
     */
    private fun buildCriteria(param: Param): CourtRepository.CourtSearchCriteria {
        val clubCodes = listOf(param.clubCode)
        val start = param.date.formatIsoMidnightDefault()
        val end = param.date.formatIsoMidnightDefault()
        val dateMin = param.date.toEndOfDay().toIsoParisString()
        val dateMax = param.date.toEndOfDay().toIsoParisString()
        // These dotted paths are passed as include; the nested ones name installation and court
        // properties.
        val fields = listOf(
            "code",
            "nom",
            "adresse1Corresp",
            "courriel",
            "installations.courts.id",
            "installations.courts.homologueParLaLigue",
            "installations.courts.visibleParAdherents",
            "installations.courts.ordreAffichage",
            "installations.courts.periodeAffichage",
            "installations.courts.presenceCreneau",
            "installations.courts.typePratique.code",
            "installations.adresse1",
            "installations.adresse2",
            "installations.codePostal",
            "installations.ville",
            "installations.id",
            "nomComite",
            "nomLigue",
            "siteWeb"
        )
        return CourtRepository.CourtSearchCriteria(
            codeClubInclus = clubCodes,
            dateDebut = start,
            dateFin = end,
            heureDebut = dateMin,
            heureFin = dateMax,
            include = fields
        )
    }

    /**
     * Converting to a Maybe lets the filter turn a result without installations into an empty
     * completion, so groupClubs never sees one. toSingle then emits the fallback: one Club with
     * the requested code, an empty name, no installations and the user's location as clubLocation.
     * Errors from searchCourts pass through unchanged.
     */
    private fun searchMrt(param: Param, criteria: CourtRepository.CourtSearchCriteria): Single<List<Club>> {
        return courtRepository.searchCourts(criteria)
            .toMaybe()
            .filter(this::hasInstallations)
            .map { searchResult -> groupClubs(param, searchResult) }
            .toSingle(listOf(Club(param.clubCode, "", emptyList(), param.userLocation)))
    }

    /**
     * An empty installations list is what sends searchMrt to its fallback club.
     */
    private fun hasInstallations(mrtAPISearchResult: CourtResponse): Boolean {
        return mrtAPISearchResult.installations.isNotEmpty()
    }

    /**
     * Installations with a null codeClub share the "???" key. groupBy never produces an empty
     * group, so reading index 0 for the club name is always backed by at least one installation.
     * The returned clubs are sorted by their first installation's distance, which after the
     * per-club sort below is the nearest one with slots.
     */
    private fun groupClubs(
        param: Param,
        mrtAPISearchResult: CourtResponse
    ): List<Club> {
        // Classement des groupes MRT par club
        val mrtCourtsByClubCode = mrtAPISearchResult.installations.groupBy { it.codeClub ?: "???" }

        // Mapping créneaux MRT vers créneaux UI par club
        return mrtCourtsByClubCode
            .keys
            .map { clubCode ->
                val clubInstallations = mrtCourtsByClubCode[clubCode] ?: emptyList()

                // Position de l'installation la plus proche de l'utilisateur
                val clubLocation: Location?
                if (param.userLocation != null) {
                    // clubLocation holds the nearest installation found so far and starts as a
                    // Location with only a provider name. Installations lacking either lat or lng
                    // are skipped.
                    clubLocation = Location("clubLocation")
                    for (installation in clubInstallations) {
                        val installationLocation = Location("tmpLocation")
                        if (installation.lat != null && installation.lng != null) {
                            installationLocation.latitude = installation.lat!!
                            installationLocation.longitude = installation.lng!!
                            // Strict less-than keeps the earlier installation on a tie. For
                            // example, candidates at 3 km and then 1 km each replace the running
                            // best if closer, so the 1 km one ends up in clubLocation.
                            if (param.userLocation.distanceTo(installationLocation) < param.userLocation.distanceTo(clubLocation)) {
                                clubLocation.set(installationLocation)
                            }
                        }
                    }
                } else {
                    // Without a user location the club gets no position.
                    clubLocation = null
                }
                // The club name comes from the first installation of the group, or is empty when
                // that nomClub is null.
                Club(
                    clubCode,
                    clubInstallations[0].nomClub ?: "",
                    clubInstallations.map { installation ->
                        // Regroupement des courts par code de type de pratique
                        val courtsByCode = installation.courts.groupBy { it.codeTypePratique }

                        // Mapping des creneaux par court
                        val mrtSlots = installation.courts.flatMap { court ->
                            court.creneaux.filter { it.disponible ?: false }.map { creneauxItem ->
                                MRTSlot(
                                    idParametrage = creneauxItem.idParametrage ?: "???",
                                    idCourt = court.idCourt ?: "???",
                                    price = creneauxItem.prix ?: -1.00,
                                    date = creneauxItem.date ?: "???",
                                    heureDebut = creneauxItem.heureDebut ?: "???",
                                    heureFin = creneauxItem.heureFin ?: "???",
                                    delaiDispo = creneauxItem.delaiDispo ?: 0,
                                    messageAcces = creneauxItem.messageAcces,
                                    moyenDePaiement = creneauxItem.moyenDePaiement?.toPaymentType(),
                                    heureFinCreneauSuivant = creneauxItem.heureFinCreneauSuivant
                                        ?: "???",
                                    prixCreneauSuivant = creneauxItem.prixCreneauSuivant ?: -1.00,
                                    nombreCreneau = creneauxItem.nombreCreneau ?: 0
                                )
                            }
                        }

                        // Formatage des creneaux MRT
                        val parsedSlots = mrtSlots
                            .map { courtSlot ->
                                val startCal = Calendar.getInstance(Locale.FRANCE).setTo10AM()
                                val endCal = Calendar.getInstance(Locale.FRANCE).setTo10AM()
                                val dateCal = Calendar.getInstance(Locale.FRANCE).setTo10AM()
                                // Assigning time replaces the whole instant, so the setTo10AM
                                // values on start, end and date calendars are overwritten here.
                                // Only nextSlotEndingHourCal can keep its setTo10AM value.
                                startCal.time = courtSlot.heureDebut.parseIsoDate()
                                endCal.time = courtSlot.heureFin.parseIsoDate()
                                dateCal.time = courtSlot.date.parseIsoDate()

                                // Year, month and day are copied from the slot's date, so start
                                // and end keep only their time of day from heureDebut and
                                // heureFin. For example, an heureDebut parsing to 18:00 and a date
                                // parsing to a given day yields that day at 18:00, whatever day
                                // heureDebut itself carried.
                                startCal.set(Calendar.YEAR, dateCal[Calendar.YEAR])
                                startCal.set(Calendar.MONTH, dateCal[Calendar.MONTH])
                                startCal.set(Calendar.DAY_OF_MONTH, dateCal[Calendar.DAY_OF_MONTH])
                                endCal.set(Calendar.YEAR, dateCal[Calendar.YEAR])
                                endCal.set(Calendar.MONTH, dateCal[Calendar.MONTH])
                                endCal.set(Calendar.DAY_OF_MONTH, dateCal[Calendar.DAY_OF_MONTH])

                                val nextSlotEndingHourCal =
                                    Calendar.getInstance(Locale.FRANCE).setTo10AM()
                                // A next-slot price of zero or less, including the -1.0 used when
                                // prixCreneauSuivant was missing, means no following slot. In that
                                // case its end time is not parsed and the calendar stays as
                                // setTo10AM left it.
                                if (courtSlot.prixCreneauSuivant > 0.0) {
                                    nextSlotEndingHourCal.time =
                                        courtSlot.heureFinCreneauSuivant.parseIsoDate()
                                    nextSlotEndingHourCal.set(
                                        Calendar.YEAR,
                                        dateCal[Calendar.YEAR]
                                    )
                                    nextSlotEndingHourCal.set(
                                        Calendar.MONTH,
                                        dateCal[Calendar.MONTH]
                                    )
                                    nextSlotEndingHourCal.set(
                                        Calendar.DAY_OF_MONTH,
                                        dateCal[Calendar.DAY_OF_MONTH]
                                    )
                                }

                                // ParsedSlots fields are reused under other names: sequence
                                // carries delaiDispo, baseDate the following slot's end, increment
                                // its price and order nombreCreneau. Terrain below reads them back
                                // from the same fields.
                                ClubRepository.ParsedSlots(
                                    id = courtSlot.idParametrage,
                                    idCourt = courtSlot.idCourt,
                                    start = startCal,
                                    end = endCal,
                                    price = courtSlot.price,
                                    sequence = courtSlot.delaiDispo,
                                    baseDate = nextSlotEndingHourCal,
                                    increment = courtSlot.prixCreneauSuivant,
                                    order = courtSlot.nombreCreneau
                                )
                            }
                            .filter {
                                // Keeps only slots starting later than the moment this runs;
                                // display slots are filtered the same way again further down.
                                it.start.time > Calendar.getInstance(Locale.FRANCE).time
                            }
                            .sortedBy {
                                it.start.timeInMillis
                            }

                        // Position de l'installation
                        val installationLocation = Location("installationLocation")
                        // Without both coordinates this location keeps its default values, yet the
                        // distance below is still measured from it whenever a user location is
                        // given.
                        if (installation.lat != null && installation.lng != null) {
                            installationLocation.latitude = installation.lat!!
                            installationLocation.longitude = installation.lng!!
                        }
                        // For the second branch, adresse1 "1 Rue A", adresse2 null, postal code
                        // "75001" and city "Paris" give "1 Rue A, 75001 Paris". A non-empty
                        // adresse2 "Bat B" gives "1 Rue A, Bat B, 75001 Paris".
                        val installationAddress =
                            if (installation.adresse1Installation.isNullOrEmpty()) {
                                // When the first address line is empty, the address starts from
                                // the second line. A null adresse2, postal code or city is left
                                // empty.
                                installation.adresse2Installation.orEmpty() + ", ${installation.codePostalInstallation.orEmpty()} ${installation.villeInstallation.orEmpty()}"
                            } else {
                                (installation.adresse1Installation
                                    ?: "") + (if (installation.adresse2Installation.isNullOrEmpty()) "" else ", ${installation.adresse2Installation}") + ", ${installation.codePostalInstallation.orEmpty()} ${installation.villeInstallation.orEmpty()}"
                            }

                        // Mapping des slots par date
                        var currentDay: String? = null
                        // Slots from every court of the installation that start at the same
                        // instant, compared by their Paris ISO string, become one display slot.
                        // Because groupBy keeps first-seen order, the groups follow the start
                        // order of parsedSlots.
                        val displayedSlots = parsedSlots
                            .groupBy { it.start.time.toIsoParisString() }
                            .entries
                            .asIterable()
                            .map { parsedTimeSlot ->
                                val day = parsedTimeSlot.value[0].start.time.toDayString()
                                if (currentDay != day) {
                                    currentDay = day
                                }

                                // Integration des matériel dans les créneau
                                var materials = ""
                                // This builds a comma-separated list of practice-type codes for
                                // the courts in the group. Each code is added at most once, and
                                // the leading comma is stripped below, giving for example ",A,B"
                                // -> "A,B". The check compares whole codes, so "A" is still added
                                // after "AB".
                                parsedTimeSlot.value.forEach { slot ->
                                    courtsByCode.keys.forEach { courtType ->
                                        val courtIds = courtsByCode[courtType]
                                            ?.map { it.idCourt ?: "???" }
                                            ?: emptyList()
                                        // A slot's court is matched to a practice type by
                                        // searching each type's court ids. Null ids become "???"
                                        // on both sides, so two missing ids match each other.
                                        if (courtIds.contains(slot.idCourt)) {
                                            // Courts with a null practice type are listed as
                                            // "???".
                                            val code = courtType ?: "???"
                                            if (!materials.split(",").contains(code)) {
                                                materials = materials + "," + code
                                            }
                                        }
                                    }
                                }
                                val materialsStr = materials.removePrefix(",")

                                // The id is a new random UUID on each run, so it does not identify
                                // the same slot across two loads. start and end come from the
                                // first court's slot in the group. capacity is daysSinceToday of
                                // that start, and typePratique is the joined code list.
                                DisplayedSlot(
                                    id = UUID.randomUUID().toString(),
                                    start = parsedTimeSlot.value[0].start,
                                    end = parsedTimeSlot.value[0].end,
                                    courts = parsedTimeSlot.value
                                        .map { courtSlot ->
                                            val originalSlot =
                                                mrtSlots.firstOrNull { it.idParametrage == courtSlot.id && it.idCourt == courtSlot.idCourt }
                                            // originalSlot is looked up again in mrtSlots by
                                            // idParametrage and idCourt because ParsedSlots
                                            // carries neither messageAcces nor moyenDePaiement.
                                            // Each court property comes from the installation
                                            // court with the same id. When none matches, it falls
                                            // back to "???" for text and false for courtCouvert.
                                            Terrain(
                                                id = courtSlot.idCourt,
                                                slotId = courtSlot.id,
                                                start = courtSlot.start,
                                                end = courtSlot.end,
                                                mrtDelayDispo = courtSlot.sequence,
                                                terrainName = installation.courts.firstOrNull { it.idCourt == courtSlot.idCourt }?.codeCourt
                                                    ?: "???",
                                                codeTypePratique = installation.courts.firstOrNull { it.idCourt == courtSlot.idCourt }?.codeTypePratique
                                                    ?: "???",
                                                libelleTypePratique = installation.courts.firstOrNull { it.idCourt == courtSlot.idCourt }?.libelleTypePratique
                                                    ?: "???",
                                                libelleNature = installation.courts.firstOrNull { it.idCourt == courtSlot.idCourt }?.libelleNature
                                                    ?: "???",
                                                priceNextSlot = courtSlot.increment
                                                    ?: -1.0,
                                                courtCouvert = installation.courts.firstOrNull { it.idCourt == courtSlot.idCourt }?.courtCouvert
                                                    ?: false,
                                                surge = courtSlot.surge,
                                                messageAcces = originalSlot?.messageAcces,
                                                moyenDePaiement = originalSlot?.moyenDePaiement,
                                                endNextSlot = courtSlot.baseDate,
                                                price = courtSlot.price ?: -1.0,
                                                slotCount = courtSlot.order
                                            )
                                        },
                                    capacity = daysSinceToday(parsedTimeSlot.value[0].start),
                                    typePratique = materialsStr
                                )
                            }
                            .filter { it.start.after(Calendar.getInstance(Locale.FRANCE)) }
                            .sortedBy { it.start }
                            .toMutableList()

                        // distance is null when there is no user location. Installations whose
                        // slots were all filtered out are removed next, and the rest are sorted by
                        // distance, where sortedBy places null distances first.
                        Installation(
                            id = installation.idInstallation ?: "???",
                            isMainInstallation = installation.installationPrincipale ?: false,
                            name = installation.nomInstallation ?: "",
                            address = installationAddress,
                            city = installation.villeInstallation ?: "???",
                            slots = displayedSlots,
                            clubCode = clubCode,
                            distance = param.userLocation?.distanceTo(installationLocation),
                            postalCode = installation.codePostalInstallation ?: "???",
                            clubName = installation.nomClub ?: "???"
                        )
                    }
                        .filter { it.slots.isNotEmpty() }
                        .sortedBy { it.distance },
                    clubLocation = clubLocation
                )
            }
            .sortedBy { it.installations[0].distance }
    }
}
