/*
 * Loads identity data for a player by handing idCrm to UserRepository.getPersonneBadges and
 * returning its Single.
 */
package com.beldalix.domain.usecase.match

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.user.GetIdentitiesResponse
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCivilityPlayerUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetCivilityPlayerUseCase.Param, GetIdentitiesResponse>(worker, ui) {

    override fun createObservable(param: GetCivilityPlayerUseCase.Param?): Single<GetIdentitiesResponse> {
        // The elvis return turns both a null param and a null idCrm into an error Single, so the
        // repository only ever receives a non-null id.
        val idCrm = param?.idCrm
            ?: return Single.error(IllegalArgumentException("Params cannot be null"))
        return userRepository.getPersonneBadges(idCrm)
    }

    /**
     * idCrm is nullable so callers can pass an unchecked value and let the null check above reject
     * it.
     */
    data class Param(val idCrm: String?)
}
