/*
 * Saves the user's four push notification choices against the current user's idCRM.
 * createObservable rejects a null Param with an error Completable. Otherwise it loads the user
 * through getUser and hands both to saveOptions, which passes each Param field unchanged to
 * updatePushNotificationSettings.
 */
package com.beldalix.domain.usecase.notification

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import javax.inject.Inject

class SaveNotificationOptionUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<SaveNotificationOptionUseCase.Param>(worker, ui) {

    override fun createObservable(param: Param?): Completable =
        param?.run {
            userRepository.getUser().flatMapCompletable { user ->
                saveOptions(this, user)
            }
        } ?: Completable.error(IllegalArgumentException("Param cannot be null"))

    /**
     * Every field is nullable and has no default, so callers must pass each one, null included,
     * and nulls are forwarded as they are.
     */
    data class Param(
        val notifActuFft: Boolean?,
        val notifAvantagesLicensee: Boolean?,
        val notifCommunity: Boolean?,
        val notifClub: Boolean?
    )

    companion object {
        private fun SaveNotificationOptionUseCase.saveOptions(
            param: Param,
            user: User
        ): CompletableSource {
            // A null profilGdi or idCRM throws while the arguments are built, so the Completable
            // ends in error and the update call is never made.
            return userRepository.updatePushNotificationSettings(
                user.profilGdi?.idCRM!!,
                param.notifActuFft,
                param.notifAvantagesLicensee,
                param.notifCommunity,
                param.notifClub
            )
        }
    }
}
