/*
 * Sends an offer for an email through the user repository and reports the outcome as a Single of
 * ResultOffer, with scheduling passed to SingleUseCase.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class PostLicenseParrainageUseCase @Inject constructor
(
    val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) :
    SingleUseCase<PostLicenseParrainageUseCase.Param, PostLicenseParrainageUseCase.ResultOffer>(worker, ui) {

    data class Param(val email: String)
    data class ResultOffer(val isSuccessFull: Boolean)

    class Failure : Exception()




    override fun createObservable(param: Param?): Single<ResultOffer> {
        /**
         * email is a non-null String, so this check is true only when param itself is null.
         */
        if (param?.email == null)
            return Single.error(IllegalArgumentException("Input must not be null"))


        /**
         * andThen emits ResultOffer(true) once sending completes; a send error skips it and
         * reaches onError instead.
         */
        return userRepository.sendOfferParrainage(param.email).andThen(Single.just(ResultOffer(true)))
    }
}
