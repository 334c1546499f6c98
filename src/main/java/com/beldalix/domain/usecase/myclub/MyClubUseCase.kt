/*
 * Builds the data for a "my club" screen: the member clubs of the current user with their
 * messages, court slots and details, or the nearest clubs when the user belongs to none.
 * createObservable loads the user, then loadClubsForUser fetches member clubs, and
 * fetchClubMessages collects and sorts their messages before resolveClubs picks a branch. With
 * member clubs, each club's terrain slots and details are fetched and zipped, reordered by
 * combineClubs and paired with the user location. Without them, the location drives
 * searchClosestClubs. The location lookup swallows errors and falls back to 0.0, 0.0, which
 * searchClosestClubs treats as having no position.
 */
package com.beldalix.domain.usecase.myclub

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.club.GetClubMessages
import com.beldalix.domain.usecase.club.SearchClubByCriteriaUseCase
import com.beldalix.domain.usecase.club.SpecificClubSearchUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainSlotsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.utils.Optional
import com.beldalix.utils.formatIsoMidnightLogged
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import android.app.Activity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject

/**
 * Needed for the cast to Optional<Club> in combineClubs, which cannot be checked at runtime
 * because of erasure.
 */
@Suppress("UNCHECKED_CAST")
class MyClubUseCase @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    private val getUserPositionUseCase: GetUserPositionUseCase,
    private val getTerrainSlotsUseCase: GetTerrainSlotsUseCase,
    private val getMemberClubsUseCase: GetMemberClubsUseCase,
    private val searchClubByCriteriaUseCase: SearchClubByCriteriaUseCase,
    private val specificClubSearchUseCase: SpecificClubSearchUseCase,
    private val getClubMessages: GetClubMessages,
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
) : SingleUseCase<MyClubUseCase.Param, MyClubUseCase.Result>(worker, ui) {

    /**
     * Only userLocation lacks a default, so each branch must supply a location. The member branch
     * fills messages and clubs, and the nearby branch fills closestClubs.
     */
    data class Result(
        val messages: List<MessageResult> = emptyList(),
        val clubs: List<Club> = emptyList(),
        val closestClubs: List<Club> = emptyList(),
        val userLocation: GetUserPositionUseCase.UserLocation
    )

    data class MessageResult(
        val id: Int,
        val message: String?,
        val clubName: String,
        val date: Date
    )

    /**
     * The weak references are only forwarded to the position lookup. date selects which day's
     * terrain slots are requested for each member club.
     */
    data class Param(
        val activity: WeakReference<Activity>,
        val fragment: WeakReference<Fragment>?,
        val date: Date
    )

    /**
     * The type shared by both branches. Member clubs carry real installations and flags, while
     * nearby clubs built by toClubList have no installations and both flags set to true.
     */
    data class Club(
        val id: String,
        val name: String,
        val address: String,
        val codePostal: String,
        val ville: String,
        val lat: Double,
        val lng: Double,
        val hasOnlineReservation: Boolean,
        val installations: List<Installation>,
        val reservationSaisiePartenaire: Boolean,
        val typeCourts: HashMap<String, Int>,
        val practices: String,
    )

    override fun createObservable(params: Param?): Single<MyClubUseCase.Result> {
        /**
         * A null params fails the Single with IllegalArgumentException instead of throwing.
         */
        return if (params != null){
            getUserUseCase.execute().flatMap { user -> loadClubsForUser(this, params, user) }
        } else {
            Single.error(IllegalArgumentException("Params cannot be empty"))
        }
    }

    private fun loadClubsForUser(useCase: MyClubUseCase, params: Param, user: User): Single<Result> {
        // Any error from the member-club lookup, including one caused by a missing ppino, is
        // logged and replaced with an empty Clubs. That empty result routes the flow to the
        // nearby-club branch instead of failing.
        return useCase.getMemberClubsUseCase.execute(user.profilGdi?.ppino)
            .doOnError { Timber.d("User has no ppino") }
            .onErrorReturnItem(GetMemberClubsUseCase.Clubs("", emptyList()))
            .flatMap { result -> fetchClubMessages(useCase, result) }
            .flatMap { clubsAndMessages -> resolveClubs(useCase, params, user, clubsAndMessages) }
    }

    private fun resolveClubs(
        useCase: MyClubUseCase,
        params: Param,
        user: User,
        clubsAndMessages: Pair<GetMemberClubsUseCase.Clubs, List<MessageResult>>
    ): Single<Result> {
        // Only the clubs are used here. The messages stay inside clubsAndMessages and are read
        // later by withUserLocation.
        val (result, _) = clubsAndMessages
        return if (result.clubs.isNotEmpty()) {
            // One Single per member club is built and zipped, so the result waits for every club.
            // An error from the details lookup fails the whole zip, while terrain-slot errors are
            // absorbed below.
            Single.zip(result.clubs.map { club ->
                useCase.getTerrainSlotsUseCase
                    .execute(GetTerrainSlotsUseCase.Param(params.date, club.code))
                    .onErrorReturn {
                        // A slot failure still yields a club, with no installations and
                        // reservationSaisiePartenaire set to false.
                        GetTerrainSlotsUseCase.TerrainsSlotsResult(emptyList(), false)
                    }
                    .flatMap { terrainSlotsResult -> fetchSpecificClub(useCase, club, terrainSlotsResult) }
            }) { list -> combineClubs(user, list) }
                .flatMap { clubs -> withUserLocation(useCase, params, clubsAndMessages, clubs) }
        } else {
            // In this branch the fetched messages are dropped and the Result carries only
            // closestClubs and the location. Only the first emitted position is used, and an error
            // or an empty stream becomes the 0.0, 0.0 default.
            useCase.getUserPositionUseCase.execute(GetUserPositionUseCase.Param(params.activity, params.fragment, true))
                .firstElement()
                .doOnError { Timber.d(it) }
                .onErrorComplete()
                .toSingle(GetUserPositionUseCase.UserLocation(0.0, 0.0, "???"))
                .flatMap { location -> searchClosestClubs(useCase, location) }
        }
    }

    /**
     * If the details lookup completes empty, toSingle() turns that into an error, which fails the
     * zip in resolveClubs.
     */
    private fun fetchSpecificClub(
        useCase: MyClubUseCase,
        club: GetMemberClubsUseCase.Club,
        terrainSlotsResult: GetTerrainSlotsUseCase.TerrainsSlotsResult
    ) = useCase.specificClubSearchUseCase
        .execute(SpecificClubSearchUseCase.Param(club.code))
        .toSingle()
        .map { specificClub -> mapToClub(club, terrainSlotsResult, specificClub) }

    /**
     * flatMapSingle may deliver messages in completion order rather than club order, so
     * sortMessagesByDate restores a date order. Any failing message call fails this Single and the
     * whole use case. No clubs gives an empty list.
     */
    private fun fetchClubMessages(
        useCase: MyClubUseCase,
        result: GetMemberClubsUseCase.Clubs
    ) = Observable.fromIterable(result.clubs)
        .flatMapSingle { club -> fetchMessagesForClub(useCase, club) }
        .toList()
        .map { messages -> sortMessagesByDate(result, messages) }

    private fun fetchMessagesForClub(
        useCase: MyClubUseCase,
        club: GetMemberClubsUseCase.Club
    ): Single<MessageResult> {
        // The date string is recomputed from the current time for each club.
        val yesterdayString = formatIsoMidnightLogged(Date())
        return useCase.getClubMessages.execute(GetClubMessages.Param(club.code, yesterdayString))
            .map { message ->
                MessageResult(
                    id = message.id,
                    message = message.message,
                    clubName = club.name,
                    date = message.date
                )
            }
    }

    private fun sortMessagesByDate(
        result: GetMemberClubsUseCase.Clubs,
        messages: List<MessageResult>
    ): Pair<GetMemberClubsUseCase.Clubs, List<MessageResult>> {
        // Ascending by timestamp, so a message at 1000 ms comes before one at 2000 ms.
        return result to messages.sortedBy { messageResult -> messageResult.date.time }
    }

    private fun withUserLocation(
        useCase: MyClubUseCase,
        params: Param,
        clubsAndMessages: Pair<GetMemberClubsUseCase.Clubs, List<MessageResult>>,
        clubs: List<Club>
    ): Single<Result> {
        // Messages without text are filtered out of the final Result below. The clubs keep the
        // order set by combineClubs.
        val (_, messages) = clubsAndMessages
        return useCase.getUserPositionUseCase.execute(GetUserPositionUseCase.Param(params.activity, params.fragment, true))
            .firstElement()
            .doOnError { Timber.d(it) }
            .onErrorComplete()
            .toSingle(GetUserPositionUseCase.UserLocation(0.0, 0.0, "???"))
            .map { userLocation -> Result(
                messages = messages.filter { messageResult -> messageResult.message != null },
                clubs = clubs,
                userLocation = userLocation
            ) }
    }

    private fun searchClosestClubs(
        useCase: MyClubUseCase,
        userLocation: GetUserPositionUseCase.UserLocation
    ): Single<Result> {
        // A location exactly at 0.0, 0.0, which includes the fallback from resolveClubs, skips the
        // search and returns an empty closestClubs.
        return if (userLocation.lat == 0.0 && userLocation.lon == 0.0) {
            Single.just(
                Result(
                    closestClubs = emptyList(),
                    userLocation = userLocation
                )
            )
        } else {
            useCase.searchClubByCriteriaUseCase.execute(
                SearchClubByCriteriaUseCase.Param(
                    ClubRepository.ClubSearchCriteria(
                        lat = userLocation.lat,
                        lon = userLocation.lon
                    )
                )
            )
                .map { result -> result.clubs.take(5).map { club -> toClubList(club) } }
                .toSingle(emptyList())
                .map { closestClubs -> buildClosestResult(userLocation, closestClubs) }
        }
    }

    private fun combineClubs(
        user: User,
        arr: Array<Any?>
    ): List<Club> {
        // The zip hands results over as Array<Any?>. An entry survives only if it is an Optional
        // whose element is a Club, so clubs without details drop out.
        val clubs: List<Club> = arr.toList().mapNotNull { optional -> (optional as? Optional<Club>)?.element as? Club }
        // The club whose id matches the user's codeClubRattachement moves to the front. For clubs
        // [A, B, C] with B matching, the order becomes [B, A, C]. With no match, or a null code,
        // the order is unchanged.
        val (clubsToDisplay, otherClubs) = clubs.partition { c -> c.id == user.personne?.codeClubRattachement }
        val allClubs: List<Club> = clubsToDisplay.plus(otherClubs)
        //logging
        Timber.d("nbClubs=${allClubs.size}")
        // Used for logging only: one line per club with its installation count, then each
        // installation's slot count.
        val sBuilderClubs = StringBuilder().apply {
            for (c in allClubs) {
                append("\n")
                append("codeClub=${c.id}, nbInstallations=${c.installations.size}: ")
                for (i in c.installations) {
                    append("\n")
                    append("  InstallationId=${i.id}, nbSlots=${i.slots.size}      ")
                }
            }
        }
        Timber.d("clubs=$sBuilderClubs")
        return allClubs
    }

    private fun mapToClub(
        club: GetMemberClubsUseCase.Club,
        terrainSlotsResult: GetTerrainSlotsUseCase.TerrainsSlotsResult,
        specificClub: SpecificClubSearchUseCase.SpecificClubSearchResult
    ): Optional<Club> {
        // The Club is built only when clubDetails is present, and missing coordinates or address
        // parts default to 0.0 or empty strings. Name, id and online reservation come from the
        // membership record, while installations come from the slot result.
        return Optional(specificClub.clubDetails?.let {
            Club(
                id = club.code,
                name = club.name,
                address = it.mainInstallation.address.orEmpty(),
                lat = it.lat ?: 0.0,
                lng = it.lng ?: 0.0,
                codePostal = it.mainInstallation.codePostal.orEmpty(),
                ville = it.mainInstallation.ville.orEmpty(),
                hasOnlineReservation = club.hasOnlineReservation,
                installations = terrainSlotsResult.installations,
                reservationSaisiePartenaire = terrainSlotsResult.saisiePartenaire,
                typeCourts = it.typeCourts,
                practices = it.practices
            )
        })
    }

    private fun buildClosestResult(
        userLocation: GetUserPositionUseCase.UserLocation,
        closestClubs: List<Club>
    ) = Result(
        closestClubs = closestClubs,
        userLocation = userLocation
    )

    /**
     * The search result has no slot data, so installations is empty. hasOnlineReservation and
     * reservationSaisiePartenaire are always true here, whatever the club actually offers.
     */
    private fun toClubList(club: ClubRepository.Club) = Club(
        id = club.id,
        name = club.nomClub,
        installations = emptyList(),
        address = club.mainInstallation.address ?: "",
        lat = club.lat ?: .0,
        lng = club.lng ?: .0,
        codePostal = club.mainInstallation.codePostal ?: "",
        ville = club.mainInstallation.ville ?: "",
        hasOnlineReservation = true,
        reservationSaisiePartenaire = true,
        typeCourts = club.typeCourts,
        practices = club.practices,
    )

}
