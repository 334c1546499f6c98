/*
 * Implements the home repository by delegating to two network services: articles come from the
 * Prismic service, while club search and connected home data come from the back-end service. List
 * results are mapped item by item into the shared disconnected response model, so articles and
 * clubs reach callers as one type. The connected result passes through unchanged. A single
 * instance is kept per application scope.
 */
package com.beldalix.domain.repository.home

import com.beldalix.data.network.PrismicAPIService
import com.beldalix.data.network.TenupBackApiService
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.homeDisconnected.article.HomeDisconnectedActiclePageResult
import com.beldalix.domain.model.homeDisconnected.article.toHomeDisconnectedResponse
import com.beldalix.domain.model.homeDisconnected.terrain.ClubHomeDisconnectedResult
import com.beldalix.domain.model.homeDisconnected.terrain.toHomeDisconnectedResponse
import com.beldalix.domain.model.homeConnected.HomeConnectedResult
import com.beldalix.domain.model.homeDisconnected.HomeDisconnectedResponse
import io.reactivex.Single
import javax.inject.Inject

@PerApplication
class HomeRepositoryImpl @Inject constructor(
      private val homeApiService: TenupBackApiService,
      private val prismicApiService: PrismicAPIService
) : HomeRepository {

      /**
       * Each entry in the page's results becomes one response, in the same order; an empty page
       * gives an empty list.
       */
      override fun getHomeArticles(): Single<List<HomeDisconnectedResponse>> = prismicApiService
          .getArticle().map {
                it.toArticleList()
          }

      override fun getDataHome(idCrm: String?): Single<HomeConnectedResult> =
          homeApiService.getDataHome(idCrm)

      /**
       * Nullable location and search values are passed on as they are; the mapping runs only on a
       * successful response, and errors reach the caller untouched.
       */
      override fun searchHomeDisconnectedClub(latitude: Double?, longitude: Double?, search: String?): Single<List<HomeDisconnectedResponse>> =
          homeApiService.searchHomeDisconnectedClub(latitude, longitude, search).map {
            it.toClubList()
          }

      /**
       * Clubs are mapped one to one, in order, and returned as a mutable list.
       */
      private fun ClubHomeDisconnectedResult.toClubList() =
          this.clubs.map { it.toHomeDisconnectedResponse() }.toMutableList()

      private fun HomeDisconnectedActiclePageResult.toArticleList(): MutableList<HomeDisconnectedResponse> {
            return this.results.map { it.toHomeDisconnectedResponse() }.toMutableList()
      }
}
