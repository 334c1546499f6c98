/*
 * Fetches the ranking for a CRM id through UserRepository.getUserClassement and emits it
 * unchanged.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.UserClassement
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUserClassementUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler
) : SingleUseCase<GetUserClassementUseCase.Param, UserClassement>(
    worker,
    ui
) {

    data class Param(val idCrm: String)

    override fun createObservable(param: Param?): Single<UserClassement> {
        /**
         * A missing param fails the Single with an IllegalArgumentException before any repository
         * call is made.
         */
        if(param == null) {
            return Single.error(IllegalArgumentException("Not idCrm found"))
        }

        return userRepository.getUserClassement(param.idCrm)

    }
}
