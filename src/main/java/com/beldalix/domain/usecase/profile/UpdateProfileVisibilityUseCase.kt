/*
 * Loads the stored user and sends a visibility change, made of a scope and a list of club
 * restrictions, under that user's CRM id.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.connection.VisibilityBody
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateProfileVisibilityUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<UpdateProfileVisibilityUseCase.Param>(worker, ui) {

    data class Param(val scope: String, val clubRestrictions: List<String>)

    override fun createObservable(param: Param?): Completable {
        /**
         * A null param returns an error Completable at once and never touches the repository.
         * Otherwise the user lookup and the update both run only on subscription.
         */
        return param?.let {
            userRepository.getUser().flatMapCompletable { user ->
                updateVisibilityForUser(param, user)
            }
        } ?: Completable.error(IllegalArgumentException("Params cannot be null"))
    }

    private fun updateVisibilityForUser(param: Param, user: User): CompletableSource {
        // If profilGdi or idCRM is null, the !! below throws NullPointerException inside the
        // mapper. The Completable then errors and no visibility request is made.
        val idCRM = user.profilGdi?.idCRM
        return userRepository.updateUserVisibility(
            idCrm = idCRM!!, body = VisibilityBody(
                scope = param.scope,
                clubRestrictions = param.clubRestrictions
            )
        )
    }
}
