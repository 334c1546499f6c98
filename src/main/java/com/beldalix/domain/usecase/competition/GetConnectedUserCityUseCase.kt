/*
 * Turns the connected user's profile town into coordinates with the platform Geocoder, emitting at
 * most one location labelled with that town. A failed town lookup falls back to geocoding the
 * postal code; a failure there becomes a CouldNotGetLocationException error, while no match at all
 * ends as an empty Maybe.
 */
package com.beldalix.domain.usecase.competition

import android.content.Context
import android.location.Geocoder
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.MaybeUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

class GetConnectedUserCityUseCase @Inject constructor(@Worker worker: Scheduler,
                                                      @UI ui: Scheduler,
                                                      private val context: Context,
                                                      private val userRepository: UserRepository
)
    : MaybeUseCase<Void, GetConnectedUserCityUseCase.UserLocation>(worker, ui) {

    override fun createObservable(param: Void?): Maybe<UserLocation> {
        return userRepository.getUser().toMaybe().flatMap { user ->
            val city = user.profilGdi?.ville ?: ""
            var userLoc: UserLocation? = null
            try {
                val geocoder = Geocoder(context)
                // Only the first match is requested; a null list leaves userLoc null without
                // trying the postal code, while an empty list makes get(0) throw and so enters the
                // fallback.
                userLoc = geocoder.getFromLocationName(city, 1)?.get(0)?.let {
                    UserLocation(it.latitude, it.longitude, city)
                }
            } catch (e: Exception) {
                // if city location not found => try with city zip code (if not null)
                try {
                    // Without a postal code, userLoc stays null. The result is then an empty Maybe.
                    user.profilGdi?.postalCode?.let {
                        val geocoder = Geocoder(context)
                        userLoc = geocoder.getFromLocationName(it, 1)?.get(0)?.let {
                            // The label keeps the town name even though the coordinates come from
                            // the postal code.
                            UserLocation(it.latitude, it.longitude, city)
                        }
                    }
                }
                catch (e: Exception) {
                    throw CouldNotGetLocationException("city:'$city'")
                }
            }
            userLoc?.let { Maybe.just(it) } ?: Maybe.empty<UserLocation>()
        }
    }

    data class UserLocation(val lat: Double, val lon: Double, val label: String? = null)

    class CouldNotGetLocationException(val city: String) : Exception(city)
}
