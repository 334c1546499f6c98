package com.beldalix.domain.usecase.club.calendar

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.toSlotUnit
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.terrain.computeAvailability
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject

/**
 * Loads and processes the reservation data of a club for a single day
 */

class GetClubDayReservationDataUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository,
) : SingleUseCase<GetClubDayReservationDataUseCase.Param, GetClubDayReservationDataUseCase.DayClubResults>(
    worker, ui
) {

    // Final result containing all the processed data
    data class DayClubResults(
        val daySlots: List<ClubRepository.ParsedSlots>,
        val dayCourts: List<GetClubReservationGrilleUseCase.Court>,
        val dayEquipments: List<GetClubReservationGrilleUseCase.Equipment>,
        val dayReservations: List<ClubRepository.ParsedReservation>,
        val daySlotsTimeGcd: Long
    )

    data class Param(
        val codeClub: String,
        val startDate: Date,
        val fetchDate: Date,
        val slots: List<ClubRepository.ParsedSlots>,
        val courts: List<GetClubReservationGrilleUseCase.Court>,
        val equipments: List<GetClubReservationGrilleUseCase.Equipment>
    )

    /**
     * A null param fails the Single instead of throwing on the caller's thread.
     */
    override fun createObservable(param: Param?): Single<DayClubResults> {
        if (param == null) return Single.error(IllegalArgumentException("Param cannot be null"))

        /**
         * The same day is passed as both range bounds, so only reservations for fetchDate are
         * requested.
         */
        return clubRepository.getCourtsReservations(
            param.fetchDate, param.fetchDate, param.codeClub, param.courts.map { it.id },
            param.equipments.map { it.id })
            .map { reservations ->
                mapToDayResults(param, reservations)
            }
    }

    /**
     * Processes all data related to a specific day
     */
    private fun mapToDayResults(
        param: Param,
        allReservations: List<ClubRepository.ParsedReservation>
    ): DayClubResults {
        // 1. Filter slots for the specific day and sort them
        val daySlots = param.slots
            .filterSlotsForDay(param.fetchDate)
            .sortedBy { it.start }

        // 2. Get available courts for the day
        val dayCourts = param.courts
            .filterAvailableCourts(
                param.startDate,
                param.fetchDate,
                daySlots
            )

        val dayEquipments = param.equipments
            .filterAvailableEquipments(
                param.startDate,
                param.fetchDate,
                daySlots
            )

        // 3. Keep the reservations of the day for the available courts and equipments
        val dayReservations = allReservations
            .filterReservationsForDay(
                param.fetchDate,
                dayCourts,
                dayEquipments
            )

        val updatedSlots = mutableListOf<ClubRepository.ParsedSlots>()
        val allDayReservations = mutableListOf<ClubRepository.ParsedReservation>()

        // Group by court for processing
        val slotsByCourtId = daySlots.groupBy { it.idCourt }

        // Process each court
        val courtResults = slotsByCourtId.map { (courtId, slots) ->
            val courtReservations = dayReservations.filter { it.idCourt == courtId }
            // The third argument is an empty list, so no extra reservations are fed into the
            // availability computation.
            slots.computeAvailability(courtId, courtReservations, emptyList())
        }

        // Combine results
        courtResults.forEach { (slots, reservations) ->
            updatedSlots.addAll(slots)
            // Court order follows the first appearance of each court in the start-sorted slots,
            // not the order of param.courts.
            allDayReservations.addAll(reservations)
        }

        // 4. Calculate GCD for day slots
        val daySlotsGcd =
            computeSlotsTimeGcd(updatedSlots, dayCourts, dayEquipments, allDayReservations)


        return DayClubResults(
            daySlots = updatedSlots,
            dayCourts = dayCourts,
            dayEquipments = dayEquipments,
            dayReservations = allDayReservations,
            daySlotsTimeGcd = daySlotsGcd
        )
    }

    fun computeSlotsTimeGcd(updatedSlots: MutableList<ClubRepository.ParsedSlots>, dayCourts: List<GetClubReservationGrilleUseCase.Court>, dayEquipments: List<GetClubReservationGrilleUseCase.Equipment>, allDayReservations: MutableList<ClubRepository.ParsedReservation>): Long {
        val slotsPerCourt = updatedSlots.groupBy { it.idCourt }
        // Find the earliest slot per court within the day
        val earliestSlotPerCourt = mutableListOf<Long>()

        // Only courts and equipments that survived the availability filters contribute a start
        // time. Slots of other ids still count below through their durations.
        dayCourts.forEach { court ->
            // Get all slots for this court
            val courtSlots = slotsPerCourt[court.id] ?: return@forEach

            // Find earliest slot for this court
            val earliestCourtSlot = courtSlots
                .sortedBy { it.start }
                .firstOrNull()

            // Add the earliest slot time to our list
            earliestCourtSlot?.let {
                earliestSlotPerCourt.add(it.start.timeInMillis)
            }
        }

        // Equipment slots are looked up in the same map as courts, so an equipment id that matches
        // a court id counts twice.
        dayEquipments.forEach { equipment ->
            // Get all slots for this equipment
            val equipmentSlots = slotsPerCourt[equipment.id] ?: return@forEach

            // Find earliest slot for this equipment
            val earliestCourtSlot = equipmentSlots
                .sortedBy { it.start }
                .firstOrNull()

            // Add the earliest slot time to our list
            earliestCourtSlot?.let {
                earliestSlotPerCourt.add(it.start.timeInMillis)
            }
        }

        // Calculate differences between consecutive slots
        val timeDifferences = mutableListOf<Long>()
        earliestSlotPerCourt.sort()
        // The earliest start itself is seeded first, so with one court the result is that
        // timestamp in slot units. With no courts it is 0, which gcd then ignores.
        timeDifferences.add(earliestSlotPerCourt.firstOrNull() ?: 0)
        for (i in 0 until earliestSlotPerCourt.size - 1) {
            // Differences are earlier minus later, so all except the first entry are zero or
            // negative. gcd keeps the sign of its operands, so a negative result here can carry
            // into the slot GCD.
            timeDifferences.add(earliestSlotPerCourt[i] - earliestSlotPerCourt[i + 1])
        }

        // Calculate GCD of all time differences
        val slotsTimeGcd = toSlotUnit(timeDifferences.gcdOfList())

        // Combine with the GCD of the individual slot durations
        val individualSlotDurations = updatedSlots.map {
            // Each duration is converted to slot units before the GCD, so offsets finer than one
            // slot unit are dropped first.
            toSlotUnit(it.end.timeInMillis - it.start.timeInMillis)
        }
        // Example: durations 6 and 4 with start gap 2 give gcd(gcd(6, 4), 2) = 2.
        val actualSlotGcd = gcd(individualSlotDurations.gcdOfList(), slotsTimeGcd)

        // check reservations slots GCD
        val reservationDurations = allDayReservations.map {
            toSlotUnit(it.fin.timeInMillis - it.debut.timeInMillis)
        }

        return reservationDurations.gcdOfList().let {
            // An empty reservation list yields 0, which is skipped so the slot GCD is returned
            // unchanged.
            if (it > 0) gcd(actualSlotGcd, it) else actualSlotGcd
        }
    }
}
