/*
 * Produces court search criteria for one day by combining saved court filters with a location. The
 * location comes from the saved coordinates when both are set. Otherwise it comes from the
 * connected user's city, and failing that from the device position without prompting. If that last
 * lookup errors, the result fails with NoCityException. The day in Param sets the start and end
 * bounds, and the remaining filter fields are copied from the saved criteria.
 */
package com.beldalix.domain.usecase.terrain

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository.CourtSearchCriteria
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.MaybeUseCase
import com.beldalix.domain.usecase.competition.GetConnectedUserCityUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.utils.endOfDay
import com.beldalix.utils.startOfDay
import com.beldalix.utils.toLocalCal
import com.beldalix.utils.toIsoParisString
import io.reactivex.Maybe
import io.reactivex.Scheduler
import android.app.Activity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject

class GetMrtSearchCriteriasUseCase @Inject constructor(
    private val getUserPositionUseCase: GetUserPositionUseCase,
    private val filtersRepository: FiltersRepository,
    private val getConnectedUserCityUseCase: GetConnectedUserCityUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : MaybeUseCase<GetMrtSearchCriteriasUseCase.Param, CourtSearchCriteria>(worker, ui) {

    /**
     * activity and fragment are passed through to GetUserPositionUseCase, codeClubExclus is copied
     * into the criteria unchanged, and date picks the day searched.
     */
    data class Param(
        val activity: WeakReference<Activity>,
        val fragment: WeakReference<Fragment>?,
        val codeClubExclus: List<String>,
        val date: Date
    )

    /**
     * Raised only when the device position lookup errors after the city lookup came back empty or
     * failed.
     */
    class NoCityException : Exception("No city")

    companion object {}

    /**
     * Distance defaults to 15 when unset. dateDebut is the start of param.date's day converted by
     * toIsoParisString, and dateFin is the end of that day. Saved heureDebut or heureFin is used
     * only when that conversion returns null. For example, a date in mid-afternoon gives bounds at
     * the start and end of that same day, whatever the hour.
     */
    override fun createObservable(param: Param?): Maybe<CourtSearchCriteria> {
        // A null param fails before any repository access.
        if (param == null) return Maybe.error(IllegalArgumentException("Params cannot be empty"))

        // Missing saved filters become an empty LastCourtFilters, so criteria is null and every
        // fallback applies. Unlike the empty case, an error from getLastCourtFilters is not
        // suppressed here and reaches the subscriber.
        return filtersRepository
            .getLastCourtFilters()
            .defaultIfEmpty(FiltersRepository.LastCourtFilters(null, null))
            .flatMap { lastFilters -> val criteria = lastFilters.searchCriteria

                // get city location
                (if (criteria?.lat != null && criteria?.lon != null) {
                    // Both coordinates were checked non-null just above, so the saved position is
                    // used as is, with no label.
                    Maybe.just(
                        GetConnectedUserCityUseCase.UserLocation(
                            criteria.lat ?: 0.0, criteria.lon ?: 0.0
                        )
                    )
                } else {
                    // City lookup errors are treated as empty. The position lookup uses
                    // doNotAskUser = true and keeps only the first emitted position along with its
                    // label. If that stream ends without emitting, the result completes empty
                    // rather than failing.
                    getConnectedUserCityUseCase
                        .execute()
                        .onErrorComplete()
                        .switchIfEmpty(
                            getUserPositionUseCase
                                .execute(
                                    GetUserPositionUseCase.Param(
                                        activity = param.activity,
                                        fragment = param.fragment,
                                        doNotAskUser = true
                                    )
                                )
                                .firstElement()
                                .map { location ->
                                    GetConnectedUserCityUseCase.UserLocation(
                                        location.lat,
                                        location.lon,
                                        location.label
                                    )
                                }
                                .onErrorResumeNext(Maybe.fromCallable { throw NoCityException() })
                        )
                })
                    .flatMap { userPosition ->

                        Maybe.just(
                            CourtSearchCriteria(
                                lat = userPosition.lat,
                                lon = userPosition.lon,
                                distance = criteria?.distance ?: 15,
                                dateDebut = param
                                    .date
                                    .toLocalCal()
                                    .startOfDay()
                                    .time
                                    .toIsoParisString()
                                    ?: criteria?.heureDebut,
                                dateFin = param
                                    .date
                                    .toLocalCal()
                                    .endOfDay()
                                    .time
                                    .toIsoParisString()
                                    ?: criteria?.heureFin,
                                heureDebut = criteria?.heureDebut,
                                heureFin = criteria?.heureFin,
                                terrainCouvert = criteria?.terrainCouvert,
                                codeNatureTerrain = criteria?.codeNatureTerrain,
                                codeClubExclus = param.codeClubExclus,
                                codesTypePratique = criteria?.codesTypePratique,
                                frenchRegionCode = criteria?.frenchRegionCode
                            )
                        )

                    }
            }
    }
}
