/*
 * Fetches one Personne by its idCrm through UserRepository and hands it back as a Single. A null
 * Param yields an IllegalArgumentException error without calling the repository.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Personne
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPersonneUseCase @Inject constructor(private val userRepository: UserRepository, @Worker worker: Scheduler, @UI ui: Scheduler)
    :SingleUseCase<GetPersonneUseCase.Param, Personne>(worker, ui) {
    override fun createObservable(param: Param?): Single<Personne> {
        param?.let {
            // The repository result is converted with toSingle so it matches the Single this use
            // case returns.
            return userRepository.getPersonne(it.idCrm).toSingle()
        } ?: return Single.error(IllegalArgumentException("Param cannot be null"))
    }
    data class Param(val idCrm: String)
}
