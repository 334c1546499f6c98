/*
 * Fetches a player's Profile by CRM id through the user repository, given a Param holding that id;
 * without a Param no lookup is made and the Single fails.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPlayerProfileUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker workerScheduler: Scheduler,
    @UI mainThreadScheduler: Scheduler
) : SingleUseCase<GetPlayerProfileUseCase.Param, Profile>(workerScheduler, mainThreadScheduler) {
    data class Param(val idCrm: String)

    override fun createObservable(param: Param?): Single<Profile> {
        /**
         * A null param gives an IllegalArgumentException. A non-null Param always carries an id,
         * because its idCrm is non-null.
         */
        return if (param == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            userRepository.getProfileByCrm(param.idCrm)
        }
    }
}
