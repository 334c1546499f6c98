/*
 * Checks, for each given court and its time window, whether the current user has reservation
 * formules, and collects the ids of courts where the answer is false. The user is fetched first.
 * Each court becomes a Maybe that emits its id only on false, and these run one after another
 * through Maybe.concat. A null param or a null codeClub fails at once.
 */
package com.beldalix.domain.usecase.terrain

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.formatIsoMidnightParis
import com.beldalix.utils.toIsoParisString
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Returns the ids of the courts for which hasReservationFormules emitted false.
 */
class CheckSlotReservationUseCase @Inject constructor(
    private val courtRepository: CourtRepository,
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<CheckSlotReservationUseCase.Param, List<String>>(worker, ui) {

    /**
     * Each Terrain supplies the id and the start and end sent to the repository.
     */
    data class Param(
        val codeClub: String?,
        val courts: List<Terrain>
    )

    override fun createObservable(param: Param?): Single<List<String>> =
        if (param == null || param.codeClub == null) {
            Single.error(IllegalArgumentException("Params cannot be empty"))
        } else {
            // The repository gets three dates: midnight of the start day, then the start and end
            // as ISO Paris strings. If the user has no personne id, the fixed string "???" is
            // passed.
            userRepository.getUser().flatMap { user ->
                param.courts.map { court ->
                    courtRepository.hasReservationFormules(
                        param.codeClub,
                        user.personne?.id ?: "???",
                        court.id,
                        formatIsoMidnightParis(court.start.time),
                        court.start.time.toIsoParisString(),
                        court.end.time.toIsoParisString()
                    )
                        .filter { !it }
                        .map { court.id }
                }
                    .let {
                        // A court whose check emits true completes empty and is skipped, so only
                        // the ids of courts that emitted false are collected, in court order.
                        Maybe.concat(it)
                            .toList()
                    }
            }
        }
}
