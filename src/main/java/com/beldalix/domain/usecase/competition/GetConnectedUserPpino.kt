/*
 * Emits the connected user's ppino from the profile, or completes without a value when the profile
 * or ppino is missing or the user lookup fails.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.MaybeUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

class GetConnectedUserPpino @Inject constructor(@Worker worker: Scheduler,
                                                        @UI ui: Scheduler,
                                                        private val userRepository: UserRepository)
    : MaybeUseCase<Void, String>(worker, ui) {

    override fun createObservable(param: Void?): Maybe<String> {
        return userRepository.getUser().toMaybe()
            .map { it.profilGdi?.ppino ?: "" }
            .filter { it.isNotEmpty() }
            .onErrorComplete() // no error if the UseCase fails: simply do nothing
    }
}
