/*
 * Fetches the reservation formulas available for a court slot, combining the connected user's
 * ppino with the user's profile name.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.CourtRepository.ReservationFormule
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.competition.GetConnectedUserPpino
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetFormuleUseCase @Inject constructor(
    private val courtRepository: CourtRepository,
    private val userPpino: GetConnectedUserPpino,
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetFormuleUseCase.Param, List<ReservationFormule>>(worker, ui) {

    /**
     * Identifies the slot: club code, court id, date, and start and end hours, all passed through
     * to the repository as strings.
     */
    data class Param(
        val codeClub: String,
        val idCourt: String,
        val date: String,
        val heureDebut: String,
        val heureFin: String
    )

    override fun createObservable(param: Param?): Single<List<ReservationFormule>> {
        if (param == null)
            return Single.error(IllegalArgumentException("Params cannot be null"))
        /**
         * Steps run in sequence: the ppino is resolved first, then the user is loaded, then
         * formulas are requested; an error in any step ends the Single with that error. The last
         * argument joins the profile's prenom and nom with one space.
         */
        return userPpino
            .execute()
            .flatMapSingle { ppino ->
                userRepository.getUser().flatMap { user ->
                    courtRepository.fetchReservationFormules(
                        param.codeClub,
                        ppino,
                        param.idCourt,
                        param.date,
                        param.heureDebut,
                        param.heureFin,
                        "${user.profilGdi?.prenom} ${user.profilGdi?.nom}"
                    )
                }
            }
    }
}
