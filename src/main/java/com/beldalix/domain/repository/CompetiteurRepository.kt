/*
 * Contract for competitor data: fetching a competitor by idCrm, saving a padel level and searching
 * padel players.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerResponse
import com.beldalix.domain.model.profile.Competiteur
import com.beldalix.domain.model.profile.NiveauPadelBody
import io.reactivex.Completable
import io.reactivex.Single

interface CompetiteurRepository {
    fun getCompetiteur(idCrm: String): Single<Competiteur>
    /**
     * Completes without a value once the level is saved.
     */
    fun putNiveauPadel(body: NiveauPadelBody): Completable
    fun searchPadelPlayer(body: SearchPadelPlayerBody): Single<SearchPadelPlayerResponse>
}
