/*
 * Loads one club's courts and bookable slots from a given date and turns them into
 * per-installation lists of displayed time slots. createObservable builds a club search limited to
 * named fields and keeps the first club hit. It gathers that club's bookable courts and asks
 * GetReservationSlotsByCourtsUseCase for their slots over a two-day window. Each installation is
 * then mapped to an Installation whose slots are grouped by start time, with a distance to the
 * user when coordinates are given. The result also carries the saisiePartenaire flag from the slot
 * lookup; the companion's overlaps is a standalone interval test.
 */
package com.beldalix.domain.usecase.terrain

import android.location.Location
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.model.clubs.ClubResponse
import com.beldalix.domain.model.clubs.Court
import com.beldalix.domain.model.clubs.TypePratique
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

class GetTerrainSlotsUseCase @Inject constructor(
    private val clubRepository: ClubRepository,
    private val getReservationSlotsByCourtsUseCase: GetReservationSlotsByCourtsUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetTerrainSlotsUseCase.Param, GetTerrainSlotsUseCase.TerrainsSlotsResult>(worker, ui) {

    /**
     * Raised by extractClubs when the search returns an empty hit list, so it reaches subscribers
     * as the Single's error.
     */
    class NoClubFoundException : Exception("No clubs found")

    data class Param(
        val date: Date,
        val clubCode: String,
        val lat: Double? = null,
        val lon: Double? = null
    )

    data class TerrainsSlotsResult(
        val installations: List<Installation>,
        val saisiePartenaire: Boolean
    )

    /**
     * A null param is reported as an error Single rather than thrown, so callers see it in
     * onError.
     */
    override fun createObservable(param: Param?): Single<TerrainsSlotsResult> {
        if (param == null) {
            return Single.error(IllegalArgumentException("Params cannot be empty"))
        }

        /**
         * fromCallable builds the criteria only on subscription; this instance is passed on as
         * useCase to reach the repository and the slot use case.
         */
        return Single.fromCallable { buildSearchCriteria(param) }
            .flatMap { criteria -> fetchTerrainSlots(param, this, criteria) }
    }

    /**
     * Limits the search to the one club code. The court fields listed here are the ones read later
     * when courts are filtered, grouped and turned into Terrain entries.
     */
    private fun buildSearchCriteria(param: Param) =
        ClubRepository.ClubSearchCriteria(
            codeClubs = listOf(param.clubCode),
            include = listOf(
                "code", "nom", "adresse1Corresp", "courriel",
                "installationPrincipale.adresse1", "installationPrincipale.adresse2",
                "installationPrincipale.codePostal", "installationPrincipale.lat", "installationPrincipale.lng",
                "installationPrincipale.telephone", "installationPrincipale.ville", "installationPrincipale.id",
                "installationPrincipale.nom", "installations.courts.id", "installations.courts.code",
                "installations.courts.homologueParLaLigue", "installations.courts.visibleParAdherents",
                "installations.courts.ordreAffichage", "installations.courts.periodeAffichage",
                "installations.courts.presenceCreneau", "installations.courts.typePratique.code",
                "installations.courts.typePratique.libelle", "installations.courts.nature.libelle",
                "installations.courts.couvert", "installations.nom", "installations.adresse2",
                "installations.codePostal", "installations.ville", "installations.id", "installations.lat",
                "installations.lng", "nomComite", "nomLigue", "siteWeb"
            )
        )

    private fun fetchTerrainSlots(
        param: Param,
        useCase: GetTerrainSlotsUseCase,
        criteria: ClubRepository.ClubSearchCriteria
    ): Single<TerrainsSlotsResult> {
        val userLocation = buildUserLocation(param)

        // Only the first club hit is used. If the Maybe ends empty, RxJava's flatMapSingle signals
        // NoSuchElementException.
        return useCase.clubRepository.findClubsByType(criteria)
            .map { it.extractClubs() }
            .filter { it.isNotEmpty() }
            .flatMapObservable { clubs -> Observable.fromIterable(clubs) }
            .firstElement()
            .flatMapSingle { club -> fetchSlotsForClub(useCase, param, userLocation, club) }
    }

    /**
     * A Location is built only when both coordinates are present; otherwise every installation's
     * distance stays null.
     */
    private fun buildUserLocation(param: Param): Location? {
        val lat = param.lat
        val lon = param.lon
        return if (lat != null && lon != null) {
            Location("userLocation").apply {
                latitude = lat
                longitude = lon
            }
        } else {
            null
        }
    }

    /**
     * An empty non-null hit list raises NoClubFoundException, and a null list makes the !! throw
     * NullPointerException; both happen inside map, so they surface as errors of the Single.
     */
    private fun ClubResponse.extractClubs(): List<ClubHit> {
        if (hits != null && hits.isEmpty()) {
            throw NoClubFoundException()
        }
        return hits!!
    }

    private fun fetchSlotsForClub(
        useCase: GetTerrainSlotsUseCase,
        param: Param,
        userLocation: Location?,
        club: ClubHit
    ): Single<TerrainsSlotsResult> {
        val mainInstallationId = club.installationPrincipale?.id
        // Null courts and courts failing isBookableCourt are dropped; allCourts is null when the
        // club has no installations list.
        val allCourts = club.installations?.flatMap { inst ->
            inst.courts.orEmpty().filterNotNull().filter { it.isBookableCourt() }
        }
        // Courts without an id are sent to the slot lookup as "???".
        val codesCourts = allCourts?.map { it.id ?: "???" }.orEmpty()
        // A court with no typePratique is grouped under a null key.
        val courtsByType = allCourts?.groupBy { it.typePratique }

        // The window runs from param.date to two Paris-calendar days later.
        return useCase.getReservationSlotsByCourtsUseCase.execute(
            GetReservationSlotsByCourtsUseCase.Param(
                startDate = param.date,
                endDate = useCase.addTwoDays(param.date),
                clubCode = club.code,
                clubIdCourts = codesCourts
            )
        ).flatMap { slotsResults ->
            buildInstallations(club, userLocation, mainInstallationId, courtsByType, allCourts, slotsResults)
        }
    }

    private fun buildInstallations(
        club: ClubHit,
        userLocation: Location?,
        mainInstallationId: String?,
        courtsByType: Map<TypePratique?, List<Court>>?,
        allCourts: List<Court>?,
        slotsResults: GetReservationSlotsByCourtsUseCase.ReservationsSlotsResult
    ): Single<TerrainsSlotsResult> {
        val slots = slotsResults.slots
        // Throws if club.installations is null; toList keeps the installations in their original
        // order.
        return Observable.fromIterable(club.installations!!)
            .map { installation ->
                buildInstallation(slots, userLocation, mainInstallationId, club, courtsByType, allCourts, installation)
            }
            .toList()
            .map { installations -> slotsResults.toTerrainsSlotsResult(installations) }
    }

    private fun buildInstallation(
        slots: List<ClubRepository.ParsedSlots>,
        userLocation: Location?,
        mainInstallationId: String?,
        club: ClubHit,
        courtsByType: Map<TypePratique?, List<Court>>?,
        allCourts: List<Court>?,
        installation: com.beldalix.domain.model.clubs.Installation
    ): Installation {
        // A slot belongs to this installation when its idCourt matches any court id listed on it,
        // bookable or not.
        val installationSlots = slots.filter { slot ->
            installation.courts?.any { it?.id == slot.idCourt } ?: false
        }
        // Slots sharing the same start time are shown as a single entry
        val slotMap = installationSlots.groupBy { it.start.time.toIsoParisString() }
        // groupBy never yields an empty group, so [0] always exists, and the first slot's start
        // and end stand for the whole entry. After building, only entries that start after the
        // current Paris time are kept.
        val displayedSlots = slotMap.values.map { slotsForHour ->
            val remainingDays = daysSinceToday(slotsForHour[0].start)
            // Comma separated list of the court type codes available at this time
            val disponibiles = slotsForHour.fold("") { acc, slot ->
                var result = acc
                // Example: slots on courts of types A, B, then A give ",A", ",A,B", ",A,B", and
                // removePrefix turns this into "A,B".
                courtsByType?.keys?.forEach { key ->
                    val codes = courtsByType[key]?.map { it.id ?: "???" }.orEmpty()
                    if (codes.contains(slot.idCourt)) {
                        val codeType = key?.code ?: "???"
                        // The joined string is split so that each code is compared whole and added
                        // only once.
                        if (!result.split(",").contains(codeType)) result = "$result,$codeType"
                    }
                }
                result
            }.removePrefix(",")

            // A fresh random UUID is made on every build, so ids differ between emissions for the
            // same slot. In each Terrain, price is -1.0 when absent.
            DisplayedSlot(
                id = UUID.randomUUID().toString(),
                start = slotsForHour[0].start,
                end = slotsForHour[0].end,
                courts = slotsForHour.map { slot ->
                    Terrain(
                        id = slot.idCourt,
                        slotId = slot.id,
                        start = slot.start,
                        end = slot.end,
                        terrainName = allCourts?.find { it.id == slot.idCourt }?.code ?: "???",
                        codeTypePratique = allCourts?.find { it.id == slot.idCourt }?.typePratique?.code ?: "???",
                        libelleTypePratique = allCourts?.find { it.id == slot.idCourt }?.typePratique?.libelle ?: "???",
                        libelleNature = allCourts?.find { it.id == slot.idCourt }?.nature?.libelle ?: "???",
                        courtCouvert = allCourts?.find { it.id == slot.idCourt }?.couvert ?: false,
                        surge = slot.surge,
                        endNextSlot = slot.baseDate,
                        price = slot.price ?: -1.0,
                        slotCount = slot.order
                    )
                },
                capacity = remainingDays,
                typePratique = disponibiles,
                surge = slotsForHour.all { it.surge }
            )
        }.filter { it.start.after(Calendar.getInstance(getParisTimeZone2())) }

        // isMainInstallation is also true when both ids are null. maxDate is the largest
        // periodeAffichage over every court of every installation of the club, not only this one.
        // For example, periods [3, 7] and [10] give 10. It is 0 when no court has a period and 5
        // only when installations is null.
        return Installation(
            id = installation.id.orEmpty(),
            isMainInstallation = installation.id == mainInstallationId,
            name = installation.nom.orEmpty(),
            address = "${installation.adresse2.orEmpty()} ${installation.codePostal.orEmpty()} ${installation.ville.orEmpty()}",
            city = installation.ville ?: "???",
            slots = displayedSlots,
            clubCode = club.code ?: "???",
            maxDate = club.installations?.map { inst ->
                inst.courts.orEmpty().maxByOrNull { it?.periodeAffichage ?: 0 }?.periodeAffichage ?: 0
            }?.fold(0) { acc, period -> maxOf(acc, period) } ?: 5,
            distance = if (installation.lat != null && installation.lng != null && userLocation != null) {
                // Android's distanceTo returns the distance in metres as a Float.
                userLocation.distanceTo(Location("installationLocation").apply {
                    latitude = installation.lat!!
                    longitude = installation.lng!!
                })
            } else null,
            postalCode = installation.codePostal ?: "???",
            clubName = club.nom ?: "???"
        )
    }

    /**
     * Only the saisiePartenaire flag is taken from the slot lookup result.
     */
    private fun GetReservationSlotsByCourtsUseCase.ReservationsSlotsResult.toTerrainsSlotsResult(
        installations: List<Installation>
    ) = TerrainsSlotsResult(
        installations = installations,
        saisiePartenaire = saisiePartenaire
    )

    /**
     * Adding to Calendar.DATE moves two calendar days in the Paris zone, so Monday 00:00 becomes
     * Wednesday 00:00 even across a daylight-saving change.
     */
    fun addTwoDays(date: Date): Date {
        return Calendar.getInstance(getParisTimeZone2()).apply {
            time = date
            add(Calendar.DATE, 2)
        }.time
    }

    companion object {
        // Note: when isMidnightEnd is set, aEnd is moved one day forward in place
        fun overlaps(aStart: Calendar, aEnd: Calendar, bStart: Calendar, bEnd: Calendar, isMidnightEnd: Boolean = false): Boolean {
            if (isMidnightEnd) aEnd.add(Calendar.DAY_OF_YEAR, 1)
            // True when either interval contains the other, the starts or ends are equal, or one
            // interval crosses the other's edge. Intervals that only touch do not count: a
            // 10:00–11:00 and b 11:00–12:00 give false. Equality uses Calendar.equals, which also
            // compares time zone and other Calendar settings.
            return (aStart.before(bStart) && bEnd.before(aEnd)) || aStart == bStart || aEnd == bEnd ||
                    (bStart.before(aStart) && aEnd.before(bEnd)) ||
                    (bStart.before(aStart) && bEnd.before(aEnd) && aStart.before(bEnd)) ||
                    (aStart.before(bStart) && aEnd.before(bEnd) && bStart.before(aEnd))
        }
    }
}
