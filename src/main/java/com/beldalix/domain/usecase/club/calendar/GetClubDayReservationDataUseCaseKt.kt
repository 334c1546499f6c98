package com.beldalix.domain.usecase.club.calendar

import com.beldalix.domain.repository.ClubRepository
import com.beldalix.utils.daysBetween
import java.util.Calendar
import java.util.Date

/**
 * Calculate the GCD (Greatest Common Divisor) of two numbers
 * @param a first number
 * @param b second number
 * @return the GCD of the two numbers
 */
fun gcd(a: Long, b: Long): Long {
    // Recursion depth is logarithmic in the inputs. gcd(a, 0) is a, so 0 acts as the neutral
    // element.
    return if (b == 0L) a else gcd(b, a % b)
}

/**
 * Calculate the GCD of a list of numbers
 * @return the GCD of all numbers in the list
 */
fun List<Long>.gcdOfList(): Long {
    return if (size > 0) {
        // Negative elements are not normalised, so the result can be negative.
        var currentGcd = this[0]
        for (i in 1 until size) {
            currentGcd = gcd(currentGcd, this[i])
        }
        currentGcd
    } else {
        // An empty list yields 0, which callers use to mean "no constraint".
        0L
    }
}

/**
 * Filter slots for a specific day
 */
fun List<ClubRepository.ParsedSlots>.filterSlotsForDay(date: Date?): List<ClubRepository.ParsedSlots> {
    // A null date falls back to the current day in the default time zone.
    val calendar = Calendar.getInstance()
    if (date != null) {
        calendar.time = date
    }

    return this.filter { slot ->
        val slotCal = Calendar.getInstance()
        slotCal.time = slot.start.time

        // Day matching compares YEAR and DAY_OF_YEAR in the default time zone, so a slot just past
        // midnight belongs to the next day.
        slotCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                slotCal.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
    }.sortedBy { it.start }
}

fun List<ClubRepository.ParsedReservation>.filterReservationsForDay(date: Date?, courts: List<GetClubReservationGrilleUseCase.Court>, equipments: List<GetClubReservationGrilleUseCase.Equipment>): List<ClubRepository.ParsedReservation> {
    val calendar = Calendar.getInstance()
    if (date != null) {
        calendar.time = date
    }

    return this.filter { reservation ->
        val reservationDateCal = Calendar.getInstance()
        reservationDateCal.time = reservation.debut.time

        // Check if reservation is on the target day and for one of our courts
        val isSameDay =
            (reservationDateCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    reservationDateCal.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))

        // Equipment reservations are matched through idCourt, the same field used for courts.
        val isCourtMatch =
            courts.any { it.id == reservation.idCourt } || equipments.any { it.id == reservation.idCourt }

        isSameDay && isCourtMatch
    }
}


fun List<GetClubReservationGrilleUseCase.Court>.filterAvailableCourts(
    startDate: Date?,
    date: Date?,
    slots: List<ClubRepository.ParsedSlots>,
): List<GetClubReservationGrilleUseCase.Court> {
    // Example: 8 days between the dates gives period (8-1)/7 = 1, so only courts with
    // periodeAffichage of 2 or more are kept. Integer division truncates toward zero.
    val selectedPeriod = (daysBetween(startDate, date) - 1) / 7

    return this.filter { court ->
        slots.any { slot -> slot.idCourt == court.id } &&
                court.presenceCreneau &&
                court.periodeAffichage > selectedPeriod
    }
}


fun List<GetClubReservationGrilleUseCase.Equipment>.filterAvailableEquipments(
    startDate: Date?,
    date: Date?,
    slots: List<ClubRepository.ParsedSlots>,
): List<GetClubReservationGrilleUseCase.Equipment> {
    // Same week-period rule as for courts, but visibility depends on visibleParAdherents instead
    // of presenceCreneau.
    val selectedPeriod = (daysBetween(startDate, date) - 1) / 7

    return this.filter { equipment -> slots.any { it.idCourt == equipment.id } && equipment.visibleParAdherents && equipment.periodeAffichage > selectedPeriod }
}
