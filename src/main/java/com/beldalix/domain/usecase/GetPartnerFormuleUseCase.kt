/*
 * Fetches the reservation formulas for a court time slot from the court repository, failing at
 * once with IllegalArgumentException when the param is null.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPartnerFormuleUseCase @Inject constructor(
    private val courtRepository: CourtRepository,
    @Worker workerThread: Scheduler,
    @UI uiThread: Scheduler
) : SingleUseCase<GetPartnerFormuleUseCase.Param, List<CourtRepository.ReservationFormule>>(workerThread, uiThread) {

    /**
     * All seven fields are non-null strings, but none is checked for emptiness or format here.
     */
    data class Param(val codeClub: String, val idCourt: String, val date: String, val idPersonne: String, val userName: String, val heureDebut: String, val heureFin: String)

    override fun createObservable(param: Param?): Single<List<CourtRepository.ReservationFormule>> {
        return if (param != null) {
            // The repository's argument order differs from Param's: idPersonne comes before
            // idCourt and date, and userName is passed last, after heureFin.
            courtRepository.fetchReservationFormules(param.codeClub, param.idPersonne, param.idCourt, param.date, param.heureDebut, param.heureFin, param.userName)
        } else {
            Single.error(IllegalArgumentException("Params cannot be null"))
        }
    }
}
