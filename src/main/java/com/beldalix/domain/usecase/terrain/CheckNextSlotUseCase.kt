/*
 * Given one court's current slot, works out the next slot of the same length and emits it only if
 * that slot is free. The court's grille and reservations are fetched for the shifted window, and
 * zipSlotsAndReservations combines them into the slots that are still available. The Maybe
 * succeeds with the shifted bounds if a free slot starts exactly at the shifted start. If none
 * does, it completes empty. A null param fails at once.
 */
package com.beldalix.domain.usecase.terrain

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.ClubRepository.Grille
import com.beldalix.domain.repository.ClubRepository.ParsedReservation
import com.beldalix.domain.repository.ClubRepository.ParsedSlots
import com.beldalix.domain.usecase.MaybeUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * The worker and UI schedulers go to MaybeUseCase, which takes care of threading.
 */
class CheckNextSlotUseCase @Inject constructor(
    private val clubRepository: ClubRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : MaybeUseCase<CheckNextSlotUseCase.Param, CheckNextSlotUseCase.Result>(worker, ui) {

    data class Param(
        val currentSlotStart: Calendar,
        val currentSlotEnd: Calendar,
        val clubCode: String,
        val courtId: String
    )

    data class Result(
        val start: Calendar,
        val end: Calendar
    )

    /**
     * Emits at most one Result, and never a list of candidates.
     */
    override fun createObservable(param: Param?): Maybe<Result> =
        if (param == null) {
            Maybe.error(IllegalArgumentException("Params cannot be empty"))
        } else {
            // The lambda runs only when the Single is subscribed, so the cloning and the
            // repository calls happen then.
            Single.just(param).flatMapMaybe { inputData ->
                listOf(inputData.courtId).let { courts ->
                    Timber.d("CheckNextSlotUseCase inputData => $inputData")
                    // Length of the slot in milliseconds, for example 10:00–11:00 gives 3,600,000.
                    val slotDuration =
                        inputData.currentSlotEnd.timeInMillis - inputData.currentSlotStart.timeInMillis

                    // The next slot is the current one shifted by its own duration
                    val startTime = inputData.currentSlotStart.clone() as Calendar
                    // The slot is cloned before add so the caller's Calendar is not changed; 10:00
                    // shifted by one hour becomes 11:00.
                    startTime.add(Calendar.MILLISECOND, slotDuration.toInt())
                    // The end moves by the same amount, so 11:00 becomes 12:00 and the length
                    // stays the same.
                    val endTime = inputData.currentSlotEnd.clone() as Calendar
                    endTime.add(Calendar.MILLISECOND, slotDuration.toInt())

                    // The court id is passed as a one-element list, so the grille covers only this
                    // court.
                    val grilleObservable = clubRepository.getGrille(
                        startTime.time,
                        endTime.time,
                        inputData.clubCode,
                        courts, null
                    ).onErrorReturn {
                        // A failed grille fetch is logged and becomes an empty grille, so the
                        // filter matches nothing and the Maybe completes empty instead of
                        // erroring.
                        Timber.e(it, "grilleObservable")
                        ClubRepository.Grille(
                            emptyList(), emptyList(), false, false, false, false, false
                        )
                    }

                    val reservationsObservable =
                        clubRepository.getCourtsReservations(
                            startTime.time,
                            endTime.time,
                            inputData.clubCode,
                            courts, null
                        ).onErrorReturn {
                            // A failed reservation fetch becomes an empty list, so every grille
                            // slot is judged only against interruptions.
                            Timber.e(it, "reservationsObservable")
                            emptyList()
                        }

                    Timber.d("CheckNextSlotUseCase obs creation")
                    // Result is the shifted bounds, emitted only when the filtering left a free
                    // slot starting at the shifted start (the grille holds the whole day's slots);
                    // otherwise the Maybe completes empty.
                    Single.zip(
                        grilleObservable,
                        reservationsObservable,
                        zipSlotsAndReservations()
                    )
                        .doOnSuccess { Timber.d("CheckNextSlotUseCase before maybe $it") }
                        .toMaybe()
                        .filter { slots -> slots.flatten().any { it.start.timeInMillis == startTime.timeInMillis } }
                        .map {
                            // The emitted bounds are the computed shifted calendars, not the
                            // bounds of the slot that matched.
                            Timber.d("CheckNextSlotUseCase after maybe $it")
                            Result(startTime, endTime)
                        }
                        .doOnError { Timber.d("**CheckNextSlotUseCase", it) }
                }
            }
        }

    /**
     * Builds the zip function that turns one grille and the reservations into one list of kept
     * slots per court id. It also writes surge and note on each grille slot that overlaps a
     * reservation.
     */
    private fun zipSlotsAndReservations(): io.reactivex.functions.BiFunction<Grille, List<ParsedReservation>, List<List<ParsedSlots>>> {
        return io.reactivex.functions.BiFunction { slotList: Grille, reservation: List<ParsedReservation> ->

            Timber.d("CheckNextSlotUseCase zip obs = $slotList,$reservation")

            // Map reservations per court id, as a dictionary for easy matching
            val reservations = reservation
                .groupBy { it.idCourt }

            // DEctect blacked out times
            val interruptionsPerByCourt = slotList.interruptions
                .groupBy { it.idCourt }

            // Group slots per court id
            slotList.slots.groupBy { it.idCourt }
                .map { (_, v) ->
                    v.filter { slot ->

                        var isReserved = true

                        // Check for reservations; a reserved slot is only kept when it is surged
                        reservations[slot.idCourt]?.apply {
                            // Only the first reservation that overlaps, in list order, sets surge
                            // and note.
                            this.find {
                                GetTerrainSlotsUseCase.overlaps(
                                    it.debut,
                                    it.fin,
                                    slot.start,
                                    slot.end
                                )
                            }?.let {
                                // surchargeable counts as surged only when it is exactly true, so
                                // null counts as not surged.
                                slot.surge = (it.surchargeable == true)
                                slot.note = it.conditionDisponibilite
                                // isReserved is true when the slot is kept. An overlapping
                                // reservation that is not surged turns it false, and a surged one
                                // leaves it true.
                                isReserved = slot.surge
                                if (isReserved) {
                                    Timber.d("reservation :$slot was NOT removed because it is surged")
                                }
                            }
                        }

                        // Check for interruptions
                        val isNoInterruption = !interruptionsPerByCourt[slot.idCourt].let {
                            // If the court has no interruptions the lookup is null, which gives
                            // false, so the slot counts as uninterrupted.
                            it?.any { interruption ->
                                GetTerrainSlotsUseCase.overlaps(
                                    slot.start,
                                    slot.end,
                                    interruption.start,
                                    interruption.end
                                )
                            } ?: false
                        }

                        // Logs why the slot is dropped, whether for a reservation, an interruption
                        // or both.
                        if (!isReserved || !isNoInterruption)
                            Timber.d("slot :$slot was removed, reason : reserved:${isReserved.not()}, interruption:${isNoInterruption.not()}")

                        // Keep slot if available and no interruption
                        isReserved && isNoInterruption
                    }.toList()
                }
                .toList()
        }
    }
}
