/*
 * Declares the home screen data contract: article and club lists for the disconnected state and a
 * combined result for a connected user, each delivered as an RxJava Single.
 */
package com.beldalix.domain.repository.home

import com.beldalix.domain.model.homeConnected.HomeConnectedResult
import com.beldalix.domain.model.homeDisconnected.HomeDisconnectedResponse
import io.reactivex.Single

interface HomeRepository {
      fun getHomeArticles(): Single<List<HomeDisconnectedResponse>>
      fun getDataHome(idCrm: String?): Single<HomeConnectedResult>
      fun searchHomeDisconnectedClub(latitude: Double?, longitude: Double?, search: String?): Single<List<HomeDisconnectedResponse>>
}
