/*
 * Sends an edited profile to the server under a CRM id and, once that succeeds, runs the
 * push-state refresh use case. createObservable takes the id from the profile when it has one and
 * otherwise from the stored user. Both paths go through updateProfileOnServer, which clears some
 * fields before the repository call.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.notification.RefreshWonderPushStateUseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateProfileUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val refreshWonderPushStateUseCase: RefreshWonderPushStateUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<UpdateProfileUseCase.Param>(worker, ui) {

    data class Param(val profile: Profile)

    override fun createObservable(param: Param?): Completable {
        if (param == null) {
            return Completable.error(IllegalArgumentException("Params cannot be null"))
        }
        /**
         * A non-null profile.idCrm is used directly and the stored user is never loaded. Only a
         * null id falls through the elvis operator to getUser(). In both branches, andThen starts
         * the refresh only after the update completes, so a failed update skips it.
         */
        return param.profile.idCrm?.let { idCrm ->
                updateProfileOnServer(param.profile, idCrm)
            }?.andThen(refreshWonderPushStateUseCase.execute())
            ?: userRepository.getUser().flatMapCompletable { user ->
                updateProfileForUser(param, user)
            }.andThen(refreshWonderPushStateUseCase.execute())
    }

    private fun updateProfileForUser(param: Param, user: User): CompletableSource {
        // A missing profilGdi or idCRM makes requireNotNull throw inside the flatMapCompletable
        // mapper. The Completable then ends with that IllegalArgumentException and no request is
        // sent.
        return updateProfileOnServer(param.profile,
            requireNotNull(user.profilGdi?.idCRM) {
                "idCRM should not be null"
            })
    }

    /**
     * The copy arguments are positional, so which fields are cleared depends on the constructor
     * order of Profile.
     */
    private fun updateProfileOnServer(profile: Profile, idCRM: String): Completable {
        // Keeps the first five fields and clears the remaining three before sending
        return userRepository.updateProfile(
            idCrm = idCRM,
            profile = profile.copy(
                profile.component1(), profile.component2(), profile.component3(),
                profile.component4(), profile.component5(), null, null, null
            )
        )
    }
}
