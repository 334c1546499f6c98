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

class GetReservationSlotsByCourtsUseCase @Inject constructor(private val clubRepository: ClubRepository,
                                                             @Worker worker: Scheduler,
                                                             @UI ui: Scheduler) : SingleUseCase<GetReservationSlotsByCourtsUseCase.Param, GetReservationSlotsByCourtsUseCase.ReservationsSlotsResult>(worker, ui) {

    companion object {
        /**
         * Falls back to an empty grille with every flag false. On a grille error the result
         * carries no slots and every authorisation is false, not null.
         */
        private fun emptyGrilleOnError(error: Throwable): ClubRepository.Grille {
            Timber.e(error, "grilleObservable")
            return ClubRepository.Grille(emptyList(), emptyList(), false, false, false, false, false)
        }

        private fun emptySlotsOnError(error: Throwable): List<ClubRepository.ParsedReservation> {
            Timber.e(error, "reservationsObservable")
            return emptyList()
        }

        private fun buildResult(grille: ClubRepository.Grille, reservations: List<ClubRepository.ParsedReservation>): ReservationsSlotsResult {
            val slotsByCourt = grille.slots.groupBy { it.idCourt }
            val interruptionsByCourt = grille.interruptions.groupBy { it.idCourt }
            val reservationsByCourt = reservations.groupBy { it.idCourt }
            // Only courts present in the grille produce slots. Reservations or interruptions for a
            // court with no grille slots are dropped here.
            val results = slotsByCourt.keys
                .map { court ->
                    val (_, _, _, availableSlots) = computeAvailability(slotsByCourt[court] ?: emptyList(),
                        court,
                        reservationsByCourt[court] ?: emptyList(),
                        interruptionsByCourt[court] ?: emptyList())
                    // Only the fourth component of computeAvailability is used; the other three
                    // are discarded.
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
            // Slots from all courts are merged into one list sorted by start time, so slots from
            // different courts are interleaved.
            return ReservationsSlotsResult(dedup,
                grille.ticketAutorised,
                grille.onlinePaymentAutorised,
                grille.carnetsReservantAutorise,
                grille.saisiePartenaire)
        }
    }

    override fun createObservable(params: Param?): Single<ReservationsSlotsResult> {
        // A missing Param is reported through the Single's error channel instead of being thrown.
        return if (params == null) {
            Single.error(IllegalArgumentException("Params cannot be empty"))
        } else {
            // A null club code is sent as "???" rather than failing the request.
            val grilleObs = clubRepository.getGrille(params.startDate, params.endDate, params.clubCode
                    ?: "???", params.clubIdCourts).onErrorReturn { GetReservationSlotsByCourtsUseCase.Companion.emptyGrilleOnError(it) }
            val reservationsObs = clubRepository.getReservations(params.startDate, params.endDate, params.clubCode
                    ?: "???", params.clubIdCourts).onErrorReturn { GetReservationSlotsByCourtsUseCase.Companion.emptySlotsOnError(it) }
            // Both requests run together, and each one already falls back to an empty value on
            // error. The zip therefore never fails because of a repository error; one failed call
            // yields a result built from the other call's data.
            Single.zip(grilleObs, reservationsObs, { grille, reservations -> GetReservationSlotsByCourtsUseCase.Companion.buildResult(grille, reservations) })
        }
    }

    data class Param(val startDate: Date, val endDate: Date, val clubCode: String?, val clubIdCourts: List<String>)

    data class ReservationsSlotsResult(val slots: List<ClubRepository.ParsedSlots>,
                                       val ticketAutorised: Boolean?,
                                       val onlinePaymentAutorised: Boolean?,
                                       val carnetsReservantAutorise: Boolean?,
                                       val saisiePartenaire: Boolean)
}
