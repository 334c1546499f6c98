/*
 * Builds the bookable time slots for a set of courts over a date range. createObservable asks the
 * repository for the slot grid and the court reservations in parallel, logs a failure of either
 * and turns it into an empty value, then zips both into buildResult. buildResult groups grid
 * slots, interruptions and reservations by court and runs computeAvailability for each court that
 * has grid slots. It then merges, deduplicates and sorts the slots and copies the grid's
 * permission flags. computeAvailability walks one court's slots in list order, cutting each around
 * fixed reservations or splitting it at the bounds of overlapping reservations, and drops pieces
 * that wholly contain an interruption.
 */
package com.beldalix.domain.usecase.terrain

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import timber.log.Timber
import android.util.Range
import com.beldalix.collectGaps
import com.beldalix.overlaps
import java.util.Calendar

/**
 * Takes the worker and UI schedulers only to hand them to SingleUseCase; all work happens in
 * createObservable and the companion helpers.
 */
class GetReservationSlotsByCourtsUseCase @Inject constructor(private val clubRepository: ClubRepository,
                                                             @Worker worker: Scheduler,
                                                             @UI ui: Scheduler) : SingleUseCase<GetReservationSlotsByCourtsUseCase.Param, GetReservationSlotsByCourtsUseCase.ReservationsSlotsResult>(worker, ui) {

    companion object {
        /**
         * Logs the failure and returns a Grille made of two empty lists and false flags, so a
         * failed grid request still yields a result instead of an error.
         */
        private fun emptyGrilleOnError(error: Throwable): ClubRepository.Grille {
            Timber.e(error, "grilleObservable")
            return ClubRepository.Grille(emptyList(), emptyList(), false, false, false, false, false)
        }

        /**
         * Logs the failure and returns no reservations, so every court's slots are then computed
         * as if nothing were booked.
         */
        private fun emptySlotsOnError(error: Throwable): List<ClubRepository.ParsedReservation> {
            Timber.e(error, "reservationsObservable")
            return emptyList()
        }

        private fun buildResult(grille: ClubRepository.Grille, reservations: List<ClubRepository.ParsedReservation>): ReservationsSlotsResult {
            val slotsByCourt = grille.slots.groupBy { it.idCourt }
            val interruptionsByCourt = grille.interruptions.groupBy { it.idCourt }
            val reservationsByCourt = reservations.groupBy { it.idCourt }
            // Only courts present in the grid's slots are visited; reservations or interruptions
            // of any other court are ignored. Each list taken from groupBy has at least one
            // element, which computeAvailability needs because it calls first().
            val results = slotsByCourt.keys
                .map { court ->
                    val (availableSlots, _) = (slotsByCourt[court] ?: emptyList()).computeAvailability(
                        court,
                        reservationsByCourt[court] ?: emptyList(),
                        interruptionsByCourt[court] ?: emptyList())
                    // Only the slots of computeAvailability are used; the reservations are
                    // discarded.
                    availableSlots
                }
            // A slot is considered a duplicate when id, court and start time are all equal
            val dedup = results
                .flatMap { it }
                .distinctBy { slot ->
                    Triple(
                        slot.id,
                        slot.idCourt,
                        slot.start
                    )
                }
                .sortedBy { it.start }
            // The four flags are copied unchanged from the grid.
            return ReservationsSlotsResult(dedup,
                grille.ticketAutorised,
                grille.onlinePaymentAutorised,
                grille.carnetsReservantAutorise,
                grille.saisiePartenaire)
        }
    }

    override fun createObservable(params: Param?): Single<ReservationsSlotsResult> {
        // A null Param fails the Single at once with IllegalArgumentException, and nothing is
        // requested from the repository.
        return if (params == null) {
            Single.error(IllegalArgumentException("Params cannot be empty"))
        } else {
            // A null clubCode is sent as the literal string "???". Because of onErrorReturn, a
            // failed request becomes an empty grid instead of an error.
            val grilleObs = clubRepository.getGrille(params.startDate, params.endDate, params.clubCode
                    ?: "???", params.clubIdCourts, null).onErrorReturn { GetReservationSlotsByCourtsUseCase.Companion.emptyGrilleOnError(it) }
            val reservationsObs = clubRepository.getCourtsReservations(params.startDate, params.endDate, params.clubCode
                    ?: "???", params.clubIdCourts, null).onErrorReturn { GetReservationSlotsByCourtsUseCase.Companion.emptySlotsOnError(it) }
            // zip emits only after both requests have emitted, then builds the result once from
            // the pair.
            Single.zip(grilleObs, reservationsObs, { grille, reservations -> GetReservationSlotsByCourtsUseCase.Companion.buildResult(grille, reservations) })
        }
    }

    /**
     * clubCode may be null; startDate, endDate and clubIdCourts are passed unchanged to both
     * repository calls.
     */
    data class Param(val startDate: Date, val endDate: Date, val clubCode: String?, val clubIdCourts: List<String>)

    /**
     * slots is ordered by start time and holds at most one slot per combination of id, court and
     * start.
     */
    data class ReservationsSlotsResult(val slots: List<ClubRepository.ParsedSlots>,
                                       val ticketAutorised: Boolean?,
                                       val onlinePaymentAutorised: Boolean?,
                                       val carnetsReservantAutorise: Boolean?,
                                       val saisiePartenaire: Boolean)
}

/**
 * Walks through the opening slots of a court and returns the bookable slots together with
 * the fixed reservations found in them.
 */
fun List<ClubRepository.ParsedSlots>.computeAvailability(
    idCourt: String,
    resas: List<ClubRepository.ParsedReservation>,
    interruptions: List<ClubRepository.ParsedSlots>
): Pair<List<ClubRepository.ParsedSlots>, List<ClubRepository.ParsedReservation>> {
    // Bookable slots produced for this court, in creation order until the final sort.
    val slots = mutableListOf<ClubRepository.ParsedSlots>()
    // Fixed reservations met along the walk, some carrying the condition of a surchargeable one.
    val resa = mutableListOf<ClubRepository.ParsedReservation>()
    // first() throws NoSuchElementException when the receiver list is empty, so at least one slot
    // must be passed.
    var debutPlage = first().start.timeInMillis
    var finPlage = first().end.timeInMillis
    // End of the latest fixed reservation of the previous window; the step at the top of the loop
    // uses it to move the next window's start past a booking that runs over.
    var lastResaFinDate = 0L
    // This is always the first element, since the first element contains its own range.
    var plage: ClubRepository.ParsedSlots? =
        firstOrNull { (debutPlage >= it.start.timeInMillis && finPlage <= it.end.timeInMillis) }

    /* Reservation with its time range in millis */
    class Resa(val range: Range<Long>, val resa: ClubRepository.ParsedReservation)

    // android.util.Range throws IllegalArgumentException when a reservation's start is after its
    // end.
    val reservations = resas.map {
        Resa(
            Range(it.debut.timeInMillis, it.fin.timeInMillis), it
        )
    }

    do {
        var lastResaFinMillis = 0L
        // Example: a fixed booking found in the 10:00-11:00 window that ends at 11:30 makes the
        // next 11:00-12:00 window start at 11:30.
        debutPlage = maxOf(debutPlage, lastResaFinDate)
        if (plage != null) {
            // Non-surchargeable reservations whose start lies in [debutPlage, finPlage), earliest
            // first; one that starts before the window is not picked up here even if it reaches
            // into it.
            val tempsFixedReservations = resas
                .filter { !it.surchargeable }
                .filter { debutPlage <= it.debut.timeInMillis && it.debut.timeInMillis < finPlage }
                .sortedBy { it.debut.time }
            // Surchargeable reservations of the same window are not cut out of the free time; they
            // only lend their condition to fixed ones.
            val tempsSurchargeableReservations = resas
                .filter { it.surchargeable }
                .filter { debutPlage <= it.debut.timeInMillis && it.debut.timeInMillis < finPlage }
                .sortedBy { it.debut.time }
            if (tempsFixedReservations.isNotEmpty()) {/* Last Fixed End Date */
                // The latest end among the fixed bookings, not the end of the last one in the
                // list, is carried to the next window.
                lastResaFinDate = tempsFixedReservations.maxOfOrNull { it.fin.timeInMillis } ?: 0

                /* Fixe Reservation */
                tempsFixedReservations
                    .onEach {
                        // Each fixed booking is recorded, and if a surchargeable booking in the
                        // window has the same court its conditionDisponibilite is copied onto the
                        // recorded one. Called from buildResult, all bookings share one court, so
                        // the earliest surchargeable booking in the window wins.
                        resa.add(
                            tempsSurchargeableReservations
                                .firstOrNull { surchargeable ->
                                    it.idCourt == surchargeable.idCourt
                                }
                                ?.let { surchargeable ->
                                    it.copy(conditionDisponibilite = surchargeable.conditionDisponibilite)
                                }
                                ?: it
                        )
                    }
                /* Free Time */
                var reservationsTimes = tempsFixedReservations.map {
                    LongRange(
                        it.debut.timeInMillis, it.fin.timeInMillis
                    )
                }
                val freeSlot: ArrayList<ClosedRange<Long>> = ArrayList()
                // freeSlot is filled by collectGaps from the window and the fixed booking ranges;
                // each entry that holds no whole interruption becomes a slot with the plage's id,
                // increment, sequence and surge and no note.
                Range(debutPlage, finPlage).collectGaps(reservationsTimes, freeSlot)
                for (it in freeSlot) {
                    if (LongRange(it.start, it.endInclusive).isOutsideInterruptions(interruptions)) {
                        slots.add(
                            ClubRepository.ParsedSlots(
                                id = plage.id,
                                idCourt = idCourt,
                                start = Calendar.getInstance().apply {
                                    timeInMillis = it.start
                                },
                                end = Calendar.getInstance().apply {
                                    timeInMillis = it.endInclusive
                                },
                                increment = plage.increment,
                                sequence = plage.sequence,
                                surge = plage.surge
                            )
                        )
                    }
                }
            } else if (
                debutPlage < finPlage && LongRange(debutPlage, finPlage).isOutsideInterruptions(interruptions)
            ) {
                // Reached when no fixed booking starts in the window, the window is non-empty and
                // it holds no whole interruption. Every reservation, fixed or surchargeable and
                // wherever it started, is checked against the window.
                if (reservations.any { it.range.overlaps(Range(debutPlage, finPlage)) }) {
                    val overlap = reservations.filter {
                        it.range.overlaps(Range(debutPlage, finPlage))
                    }
                    val timeSplit = mutableListOf<Long>()
                    overlap.forEach {
                        timeSplit.addAll(listOfNotNull(
                            if (it.range.lower > debutPlage) it.range.lower else null,
                            if (it.range.upper < finPlage) it.range.upper else null
                        ))
                    }
                    timeSplit.addAll(listOf(debutPlage, finPlage))
                    // Cut points are booking bounds strictly inside the window plus the window's
                    // own ends, deduplicated and sorted. Example: window 10:00-12:00 with a
                    // booking 10:30-11:00 gives 10:00, 10:30, 11:00, 12:00 and so three slots.
                    val orderedTimeSplit = timeSplit.distinct().sorted()
                    for ((index, timePin) in orderedTimeSplit.withIndex()) {
                        if (index < orderedTimeSplit.size - 1) {
                            val nextTimePin = orderedTimeSplit[index + 1]
                            // The midpoint finds the booking covering a piece without landing on
                            // the inclusive bound two neighbours share; for 10:30-11:00 it is
                            // 10:45, inside the booking, while 10:15 for 10:00-10:30 finds none.
                            val newTimePin = (timePin + nextTimePin) / 2
                            val reservation =
                                overlap.firstOrNull { it.range.contains(newTimePin) }?.resa
                            // A covering booking with a non-empty condition forces surge and sets
                            // the note; a piece with no covering booking keeps the plage's surge
                            // and a null note.
                            slots.add(
                                ClubRepository.ParsedSlots(
                                    id = plage.id,
                                    idCourt = idCourt,
                                    start = Calendar.getInstance().apply {
                                        timeInMillis = timePin
                                    },
                                    end = Calendar.getInstance().apply {
                                        timeInMillis = nextTimePin
                                    },
                                    increment = plage.increment,
                                    sequence = plage.sequence,
                                    surge = !reservation?.conditionDisponibilite.isNullOrEmpty() || plage.surge,
                                    note = reservation?.conditionDisponibilite
                                )
                            )
                        }
                    }
                } else if (reservations.map { it.range }
                        .contains(Range(debutPlage, finPlage))
                ) {
                    // Reached when a reservation range equals the window exactly: the whole window
                    // becomes one slot, surged and noted when that booking has a condition.
                    val reservation =
                        reservations.firstOrNull { it.range == Range(debutPlage, finPlage) }
                    val condition = reservation?.resa?.conditionDisponibilite
                    slots.add(
                        ClubRepository.ParsedSlots(
                            id = plage.id,
                            idCourt = idCourt,
                            start = Calendar.getInstance().apply {
                                timeInMillis = debutPlage
                            },
                            end = Calendar.getInstance().apply {
                                timeInMillis = finPlage
                            },
                            increment = plage.increment,
                            sequence = plage.sequence,
                            surge = plage.surge || !condition.isNullOrEmpty(),
                            note = condition
                        )
                    )
                } else {
                    // No reservation touches the window, so it becomes one plain slot.
                    slots.add(
                        ClubRepository.ParsedSlots(
                            id = plage.id,
                            idCourt = idCourt,
                            start = Calendar.getInstance().apply {
                                timeInMillis = debutPlage
                            },
                            end = Calendar.getInstance().apply {
                                timeInMillis = finPlage
                            },
                            increment = plage.increment,
                            sequence = plage.sequence,
                            surge = plage.surge
                        )
                    )
                }
            }
            // indexOf finds the first element equal to plage, and the walk goes on from the
            // element after it.
            val index = indexOf(plage)
            if (index + 1 < size) {
                debutPlage = this[index + 1].start.timeInMillis
                finPlage = this[index + 1].end.timeInMillis
                plage = this[index + 1]
            } else {
                // Past the last element, both bounds move one millisecond beyond the last slot,
                // which makes the loop condition fail.
                debutPlage = last().start.timeInMillis + 1
                finPlage = last().end.timeInMillis + 1
            }

        }

        if (plage == null) {
            debutPlage = last().start.timeInMillis + 1
            finPlage = last().end.timeInMillis + 1
        }
        // The loop repeats while the window start has not passed the last slot's start and the
        // last recorded fixed booking, in insertion order, ends before the last slot's end. A
        // recorded booking ending at or after that end stops the walk even if slots remain; with
        // no fixed booking the value is 0 and only the first test matters.
        lastResaFinMillis = resa.lastOrNull()?.fin?.timeInMillis ?: 0
    } while (debutPlage.takeIf { debutPlage > last().start.timeInMillis } == null && lastResaFinMillis.takeIf { lastResaFinMillis < last().end.timeInMillis } != null)
    // Both lists are returned in time order; buildResult keeps only the slots.
    return Pair(
        slots.sortedBy { it.start },
        resa.sortedBy { it.debut }
    )
}

/**
 * True when no interruption lies wholly inside the range, bounds included; one that only overlaps
 * passes. Example: for range 10:00-12:00, interruption 11:00-13:00 gives true and 10:30-11:30
 * gives false. An empty list always gives true.
 */
fun ClosedRange<Long>.isOutsideInterruptions(
    interruptions: List<ClubRepository.ParsedSlots>
) = interruptions.none {
    it.start.timeInMillis >= start && it.end.timeInMillis <= endInclusive
}
