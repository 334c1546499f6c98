/*
 * Gets the proposed rating items for one user and one selected type from the user repository.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.PreposedRatingItem
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetClassificationByTypesUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler, @UI ui: Scheduler
) : SingleUseCase<GetClassificationByTypesUseCase.Param, List<PreposedRatingItem>>(worker, ui) {

    data class Param(
        val idCrm: String,
        val selectedType: String,
    )

    /**
     * Both fields of Param are forwarded in order, idCrm then selectedType; a null param yields an
     * error Single carrying an IllegalArgumentException, so no request is made.
     */
    override fun createObservable(param: Param?): Single<List<PreposedRatingItem>> {
        if (param == null)
            return Single.error(IllegalArgumentException("Input must not be null"))
        return userRepository.getProposedClassification(param.idCrm, param.selectedType)
    }
}
