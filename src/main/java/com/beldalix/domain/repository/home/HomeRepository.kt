package com.beldalix.domain.repository.home

import io.reactivex.Single

/**
 * Results are untyped; callers must cast to the mapped list types.
 */
interface HomeRepository {
      fun getHomeArticles(): Single<*>
      fun getDataHome(idCrm: String?): Single<*>
      fun searchHomeDisconnectedClub(latitude: Double?, longitude: Double?, search: String?): Single<*>
}
