/*
 * Looks up the cities that match a zip code through the user repository.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCityFromZipCodeUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler, @UI ui: Scheduler
) : SingleUseCase<GetCityFromZipCodeUseCase.Param, List<CitiesResponse>>(worker, ui) {

    /**
     * A null param becomes an error Single rather than a thrown exception; otherwise the zip code
     * is passed straight through and the repository's list, which may hold several cities for one
     * code, is returned.
     */
    override fun createObservable(param: Param?): Single<List<CitiesResponse>> {
        if (param == null)
            return Single.error(IllegalArgumentException("Params cannot be null"))
        return userRepository.getCitiesFromZipCode(param.zipCode)
    }

    data class Param(val zipCode: String)
}
