/*
 * Implements CompetiteurRepository by handing each call unchanged to an API service, so any error
 * comes straight from that service.
 */
package com.beldalix.domain.repository

import com.beldalix.data.network.FFT2APIService
import com.beldalix.data.network.TenupBackApiService
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.domain.model.profile.NiveauPadelBody
import javax.inject.Inject

class CompetiteurRepositoryImpl @Inject constructor(
    private val fft2APIService: FFT2APIService,
    private val tenupBackApiService: TenupBackApiService
) : CompetiteurRepository {
    override fun getCompetiteur(idCrm: String) = fft2APIService.getPersonnesCompetiteur(idCrm)
    override fun putNiveauPadel(body: NiveauPadelBody) = fft2APIService.putNiveauPadel(body)
    /**
     * The player search uses TenupBackApiService, unlike the other two calls, which use
     * FFT2APIService.
     */
    override fun searchPadelPlayer(body: SearchPadelPlayerBody) = tenupBackApiService.searchPadelPlayer(body)
}
