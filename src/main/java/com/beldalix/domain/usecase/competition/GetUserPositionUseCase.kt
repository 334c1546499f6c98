/*
 * Resolves the device's position into a UserLocation of coordinates plus a "locality, country"
 * label, as an Rx stream. The permission Completable must complete first; only then is the fused
 * provider's cached last location read. If that read fails, a fresh high-accuracy request runs,
 * gated by a location settings check. Each fix is reverse-geocoded. When permission is missing,
 * prompting is forbidden and switchToUserCityOnFail is set, the city stored on the user's profile
 * is forward-geocoded instead. Permission and settings dialogs are launched from the weakly held
 * Fragment or Activity in Param, and the stream ends rather than waiting for the user's answer.
 */
package com.beldalix.domain.usecase.competition

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.UseCase
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import timber.log.Timber

@Suppress("TooGenericExceptionCaught")
class GetUserPositionUseCase @Inject constructor(
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler,
    private val context: Context,
    private val userRepository: UserRepository
) : UseCase<GetUserPositionUseCase.Param, GetUserPositionUseCase.UserLocation>(workerScheduler, uiScheduler) {

    companion object {
        /**
         * Passed to both Geocoder calls as the result limit; only the first address is ever read.
         */
        private const val NUMBER_OF_SEARCH_RESULT = 1
    }

    /**
     * In the profile-city fallback, label is the raw city name, possibly null, and lat/lon are 0.0
     * when the city could not be geocoded.
     */
    data class UserLocation(val lat: Double, val lon: Double, val label: String?)

    /**
     * Weak references keep the use case from holding the screen alive; fragment is preferred over
     * activity for the permission prompt, and doNotAskUser suppresses both the permission and the
     * settings dialogs.
     */
    data class Param(
        val activity: WeakReference<Activity>,
        val fragment: WeakReference<Fragment>? = null,
        val doNotAskUser: Boolean = false,
        val switchToUserCityOnFail: Boolean = false
    )

    /**
     * Emitted right after a permission dialog is launched, so the caller knows the stream ended
     * without a position.
     */
    class AskingPermissionException : Exception("AskingPermissionException")
    class NoPermissionButDoNotAskUserException : Exception("NoPermissionButDoNotAskUserException")
    class CouldNotFindCityForLocationException : Exception("CouldNotFindCityForLocationException")

    /**
     * Order matters: andThen subscribes to the location sources only after the permission check
     * completes, so no location API is touched without permission.
     */
    override fun createObservable(param: Param?): Observable<UserLocation> {
        return checkRuntimePermissions(param)
            .andThen(
                getLastKnownLocation()
                    .onErrorResumeNext(
                        requestLocationWithSettings(param)
                    )
            )
            .map { location ->
                toUserLocation(location)
            }
            .onErrorResumeNext { error: Throwable ->
                if (error is NoPermissionButDoNotAskUserException
                    && param?.switchToUserCityOnFail == true
                ) {
                    // Only this error with the flag set falls back to the profile city;
                    // AskingPermissionException, timeouts and geocoding failures reach the re-emit
                    // below unchanged.
                    return@onErrorResumeNext userRepository.getUser()
                        .flatMapObservable { user ->
                            Timber.d("get user position user==> ${user.profilGdi?.ville}//$user")
                            // fromCallable defers the blocking Geocoder lookup until subscription,
                            // and any exception it throws becomes an error of the stream.
                            return@flatMapObservable Observable.fromCallable {
                                val cityName = user.profilGdi?.ville
                                val address = cityName?.let {
                                    val searchResult = Geocoder(context)
                                        .getFromLocationName(it, NUMBER_OF_SEARCH_RESULT)
                                    searchResult?.firstOrNull()
                                }
                                Timber.d("get user position get from Geocoder $address")
                                // Example: a profile city that geocodes gives its address
                                // coordinates with the city as label; a missing or unknown city
                                // gives (0.0, 0.0) with the city name or null as label.
                                return@fromCallable if (address != null) {
                                    UserLocation(address.latitude, address.longitude, cityName)
                                } else UserLocation(0.0, 0.0, cityName)
                            }
                        }
                }
                return@onErrorResumeNext Observable.error<UserLocation>(error)
            }
    }

    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Observable<Location> {
        // Bridges the Play services Task callbacks into an Observable that emits one Location and
        // completes.
        return Observable.create { emitter ->
            val locationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            locationProviderClient.lastLocation
                .addOnCompleteListener {
                    try {
                        // A null result means no cached fix; the resulting error makes
                        // createObservable fall through to requestLocationWithSettings. Reading
                        // result on a failed task throws, which the catch turns into onError.
                        it.result?.let { location ->
                            emitter.onNext(location)
                            emitter.onComplete()
                        } ?: run {
                            emitter.onError(Exception("No Location available"))
                        }
                    } catch (exception: Exception) {
                        emitter.onError(exception)
                    }
                }
                .addOnFailureListener {
                    // tryOnError avoids an undeliverable-error crash when the complete listener
                    // has already terminated the emitter; a failure with no cause emits nothing
                    // here.
                    it.cause?.let { cause -> emitter.tryOnError(cause) }
                }
        }
    }

    /**
     * Completes when fine location is granted; otherwise it errors, after launching a permission
     * dialog where allowed.
     */
    fun checkRuntimePermissions(param: Param?): Completable {
        param ?: return Completable.error(IllegalArgumentException("Param cannot be null"))
        return Completable.create { emitter ->
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Resolving the fragment first routes the permission result to the fragment's
                // callback instead of the activity's.
                val fragment = param.fragment?.get()
                val activity = param.activity.get()
                if (fragment != null) {
                    if (param.doNotAskUser) {
                        emitter.onError(NoPermissionButDoNotAskUserException())
                        return@create
                    }
                    // The rationale result is not used; the permission is always requested
                    fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    // Request code 43 is what the host's permission-result callback receives for
                    // this prompt.
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        43
                    )
                    // Errors immediately instead of waiting for the user's choice, so a granted
                    // permission only takes effect on a later subscription.
                    emitter.onError(AskingPermissionException())
                } else if (activity != null) {
                    if (param.doNotAskUser) {
                        emitter.onError(NoPermissionButDoNotAskUserException())
                        return@create
                    }
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        43
                    )
                    emitter.onError(AskingPermissionException())
                } else {
                    // With both references cleared, no dialog can be shown, so this is treated
                    // like doNotAskUser and still allows the profile-city fallback.
                    emitter.onError(NoPermissionButDoNotAskUserException())
                }
            }
            // Also reached after onError above; the emitter ignores later terminal
            // calls, so this only matters when the permission is already granted.
            emitter.onComplete()
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLocationWithSettings(param: Param?): Observable<Location> {
        param ?: return Observable.error(IllegalArgumentException("Param cannot be null"))
        return Observable.create { emitter ->
            val locationRequest = LocationRequest().apply {
                // Intervals are in milliseconds: updates about every 10 s, never faster than every
                // 5 s.
                interval = 10000
                fastestInterval = 5000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
            val client = LocationServices.getSettingsClient(context)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            // If we dont find a location in the next 30 seconds we emit an error
            Observable.timer(30, TimeUnit.SECONDS)
                .subscribe {
                    // The timer is not tied to the emitter, so it still fires after completion; a
                    // terminated emitter reports disposed, which keeps this from emitting a second
                    // terminal event.
                    if (emitter.isDisposed.not()) {
                        emitter.onError(TimeoutException("Did not find location in time"))
                    }
                }

            task.addOnSuccessListener {
                // All location settings are satisfied. The client can initialize location
                // requests here.
                val locationProviderClient = LocationServices.getFusedLocationProviderClient(
                    context
                )
                // The callback is removed once the stream ends or is disposed; the isDisposed
                // check keeps any update that is already queued from being emitted.
                val locationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        super.onLocationResult(locationResult)

                        // Only the first non-null fix is used; onComplete right after it ends the
                        // stream, which removes the updates through the cancellable.
                        locationResult.lastLocation?.let {
                            if (emitter.isDisposed.not()) {
                                emitter.onNext(it)
                                emitter.onComplete()
                            }
                        }
                    }
                }
                // Play services runs success listeners registered without an executor on the main
                // thread, so myLooper here is the main looper that will deliver the callbacks.
                locationProviderClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                // The cancellable runs on dispose and on termination alike, so location updates
                // never outlive the stream.
                emitter.setCancellable { locationProviderClient?.removeLocationUpdates(locationCallback) }
            }

            task.addOnFailureListener { exception: Exception ->
                if (exception is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        if (param.doNotAskUser.not()) {
                            // The settings dialog always uses the activity, never the fragment,
                            // and its result arrives with request code 42.
                            param.activity.get()?.let {
                                exception.startResolutionForResult(
                                    it,
                                    42
                                )
                            }
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
                if (emitter.isDisposed.not()) {
                    // Completing without a value makes the whole createObservable stream complete
                    // empty, with no UserLocation and no error, whether or not a dialog was shown.
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * Reverse-geocodes one fix into a "locality, country" label. Any failure becomes
     * CouldNotFindCityForLocationException, including an I/O error, an empty result list (get(0)
     * throws) and a null locality or country name (the !! operators throw).
     */
    private fun toUserLocation(location: Location): UserLocation {
        try {
            val geocoder = Geocoder(context)
            val address = geocoder.getFromLocation(location.latitude, location.longitude, NUMBER_OF_SEARCH_RESULT)?.get(0)
            val locationLabel = "${address!!.locality!!}, ${address.countryName!!}"
            return UserLocation(location.latitude, location.longitude, locationLabel)
        } catch (ex: Exception) {
            throw CouldNotFindCityForLocationException()
        }
    }
}
