/*
 * Queries communes directly from the API service, filtered by name, with an optional date and a
 * result size.
 */
package com.beldalix.domain.usecase

import com.beldalix.data.network.FFTAPIService
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.CommunesResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCommunesUseCase @Inject constructor(
    private val fftApiService: FFTAPIService,
    @Worker worker: Scheduler, @UI ui: Scheduler
) : SingleUseCase<GetCommunesUseCase.Param, List<CommunesResponse>>(worker, ui) {

    /**
     * Missing values get defaults: a null param sends an empty name filter and no date, and a null
     * size becomes 5, so Param(filtreNom = X) sends name X, no date and size 5.
     */
    override fun createObservable(param: Param?): Single<List<CommunesResponse>> {
        return fftApiService.getCommunes(
            filtreNom = param?.filtreNom ?: "",
            date = param?.date,
            size = param?.size ?: 5
        )
    }

    data class Param(
        var filtreNom: String,
        var date: String? = null,
        var size: Int? = null
    )
}
