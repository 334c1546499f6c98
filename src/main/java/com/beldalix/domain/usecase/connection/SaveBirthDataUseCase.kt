/*
 * Sends birth details straight to FFTAPIService as a BirthDataBody, with no repository or local
 * storage step.
 */
package com.beldalix.domain.usecase.connection

import com.beldalix.data.network.FFTAPIService
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.user.BirthDataBody
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SaveBirthDataUseCase @Inject constructor(
    private val fftApiService: FFTAPIService,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<SaveBirthDataUseCase.Param>(worker, ui) {

    /**
     * A null param does not error: every field becomes null and the request is still sent.
     */
    override fun createObservable(param: Param?): Completable {
        // Arguments are positional in BirthDataBody's order (name, city, country, INSEE code),
        // which differs from Param's declaration order.
        return fftApiService.sendBirthData(
            BirthDataBody(
                param?.birthName,
                param?.birthCity,
                param?.birthCountry,
                param?.birthCityInseeCode,
            )
        )
    }

    /**
     * All fields are nullable and are forwarded without validation.
     */
    data class Param(
        val birthCountry: String?,
        val birthName: String?,
        val birthCity: String?,
        val birthCityInseeCode: String?
    )
}
