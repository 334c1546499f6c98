/*
 * Lists the user's favorite competitions, each paired with its distance from the user's current
 * position. The user is loaded, and the person id picks the favorites, with a fixed fallback
 * string when the person or its id is null. Every list of favorites that is emitted triggers a
 * fresh position request. A failed or empty position becomes a 0,0 location with a null label, and
 * that marks every favorite's distance as -1.0.
 */
package com.beldalix.domain.usecase.competition

import android.app.Activity
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.UseCase
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.lang.ref.WeakReference
import javax.inject.Inject

class GetCompetitionFavoritesUseCase @Inject constructor(
  @Worker worker: Scheduler,
  @UI ui: Scheduler,
  private val userRepository: UserRepository,
  private val getUserPositionUseCase: GetUserPositionUseCase,
  private val competitionRepository: CompetitionRepository
) : UseCase<WeakReference<Activity>, List<GetCompetitionFavoritesUseCase.CompetitionFavoriteResult>>(worker, ui) {

  override fun createObservable(activity: WeakReference<Activity>?): Observable<List<CompetitionFavoriteResult>> =
    if (activity == null)
      Observable.error(IllegalArgumentException("Params cannot be null"))
    else userRepository.getUser()
        .flatMapObservable { competitionRepository.getFavoriteCompetitions(it.personne?.id ?: "???", true) }
        .flatMap {
          // An error or an empty result both become the same placeholder location, so the
          // favorites are still emitted without a position.
          getUserPositionUseCase.execute(GetUserPositionUseCase.Param(activity, null))
              .onErrorReturnItem(GetUserPositionUseCase.UserLocation(0.0, 0.0, null))
              .defaultIfEmpty(GetUserPositionUseCase.UserLocation(0.0, 0.0, null))
              .map { userLocation ->
                val competitionFavoriteResults = mutableListOf<CompetitionFavoriteResult>()
                it.forEach { competition ->
                  val result = if (userLocation.label != null) {
                    // Competitions without coordinates are measured from 0,0; the SphericalUtil
                    // result is a great-circle distance in meters.
                    val distanceInMeters = SphericalUtil.computeDistanceBetween(
                        LatLng(competition.latitude ?: 0.0, competition.longitude ?: 0.0),
                        LatLng(userLocation.lat, userLocation.lon)
                    )
                    CompetitionFavoriteResult(competition, distanceInMeters)
                  } else CompetitionFavoriteResult(competition, -1.0)
                  competitionFavoriteResults.add(result)
                }
                competitionFavoriteResults
              }
        }

  data class CompetitionFavoriteResult(val competition: CompetitionRepository.Competition, val distance: Double)
}
