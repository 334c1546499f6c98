package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.friends.IsAFriendUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.Single.error
import javax.inject.Inject

class SearchPartnersUseCase @Inject constructor
(
    val playerRepository: PlayerRepository,
    val isAFriendUseCase: IsAFriendUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler

) : SingleUseCase<SearchPartnersUseCase.Param, PlayerRepository.PlayerList>(worker, ui) {


    data class Param(
        val scope: String,
        val clubRestrictions: String?,
        val lat: Double?,// Facuotatif Lat gps
        val lng: Double?,// Facuotatif Lon gps
        val distance: String?,// Facuotatif Rayon de recherche
        val practice: String,
        val proficiency: String?, // Force classt
        val rankingFrom: String?, // Classt minimum
        val rankingTo: String?, // Classt max
        val gender: String?,
        val page: Int
    )


    // A null param becomes an error Single. All filter fields, nullable ones included, are
    // forwarded in order to searchPartners.
    override fun createObservable(param: Param?): Single<PlayerRepository.PlayerList> {
        if (param == null) return error(IllegalArgumentException("Params cannot be null"))
        return playerRepository
            .searchPartners(
                param.scope,
                param.clubRestrictions,
                param.lat,
                param.lng,
                param.distance,
                param.practice,
                param.proficiency,
                param.rankingFrom,
                param.rankingTo,
                param.gender,
                param.page)
            .flatMap { isAFriendUseCase.execute(IsAFriendUseCase.Param(players = it)) }
    }


}
