/*
 * Loads the reclassification types for one user, identified by idCrm, from UserRepository,
 * returning a failed Single when no Param is given.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.ReclassificationTypeResponseItem
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetReclassificationTypesUseCase @Inject constructor(
    val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) :
    SingleUseCase<GetReclassificationTypesUseCase.Param, List<ReclassificationTypeResponseItem>>(
        worker,
        ui
    ) {

    override fun createObservable(param: Param?): Single<List<ReclassificationTypeResponseItem>> {
        // idCrm is a non-null String, so this let only checks that param itself is present.
        param?.idCrm?.let {
            return userRepository.getReclassificationTypes(param.idCrm)
        }
        return Single.error(IllegalArgumentException("Input must not be null"))
    }

    data class Param(
        val idCrm: String
    )

}
