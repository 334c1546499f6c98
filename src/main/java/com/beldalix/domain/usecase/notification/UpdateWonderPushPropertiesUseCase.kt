/*
 * Forwards the four notification flags and intProfil from Param straight to updatePrivacyOptions,
 * with no user lookup first. A null Param gives an error Completable instead of a call.
 */
package com.beldalix.domain.usecase.notification

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateWonderPushPropertiesUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<UpdateWonderPushPropertiesUseCase.Param>(worker, ui) {

    override fun createObservable(param: Param?): Completable =
        param?.run {
            userRepository.updatePrivacyOptions(
                notifActuFft,
                notifAvantagesLicensee,
                notifCommunity,
                notifClub,
                intProfil
            )
        } ?: Completable.error(IllegalArgumentException("Param cannot be null"))

    /**
     * Every field defaults to null, so Param() is valid and a caller can set only the flags it
     * changes. What a null means is left to updatePrivacyOptions.
     */
    data class Param(
        val notifActuFft: Boolean? = null,
        val notifAvantagesLicensee: Boolean? = null,
        val notifCommunity: Boolean? = null,
        val notifClub: Boolean? = null,
        val intProfil: Int? = null
    )
}
