/*
 * Loads the list of Civility reference values from UserRepository as a Single. It takes no
 * parameter, so the Void argument is ignored and null is accepted.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Civility
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetRefCivilityUseCase @Inject constructor(private val userRepository: UserRepository, @Worker worker: Scheduler, @UI ui: Scheduler)
    :SingleUseCase<Void, List<Civility>>(worker, ui) {
    override fun createObservable(param: Void?): Single<List<Civility>> {
        return userRepository.getRefCivility()
    }
}
