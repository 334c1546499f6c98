/*
 * Reports whether a person is eligible for match libre ranking, using the idCrm from Param when
 * given and otherwise the connected user's idCRM. A missing id gives false rather than an error.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class IsEligibleMatchRankingUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val playerRepository: PlayerRepository,
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler
) : SingleUseCase<IsEligibleMatchRankingUseCase.Param, Boolean>(
    worker, ui
) {
    override fun createObservable(input: Param?): Single<Boolean> {
        return (input?.idCrm?.let {
            Single.fromCallable { listOf<String?>(it) }
        } ?: userRepository.getUser()
            .map { listOf<String?>(it.profilGdi?.idCRM) }
            ).flatMap { idCrm ->
            idCrm.single()?.let { playerRepository.isMatchLibreEligible(it) } ?: Single.just(false)
        }
    }

    data class Param(
        val idCrm: String
    )
}
