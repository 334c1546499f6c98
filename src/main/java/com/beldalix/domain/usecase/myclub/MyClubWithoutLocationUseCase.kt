/*
 * Turns the current user's member clubs into a flat list of Club values that carry no location. It
 * loads the user first, then asks the member-clubs use case for clubs using the user's ppino, and
 * copies each returned club into a Club. If the club lookup fails, the error is logged and
 * replaced by an empty list. Only a failure of the user lookup reaches the subscriber as an error.
 */
package com.beldalix.domain.usecase.myclub

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class MyClubWithoutLocationUseCase @Inject constructor(
        private val userUseCase: GetUserUseCase,
        private val memberClubsUseCase: GetMemberClubsUseCase,
        @Worker workerScheduler: Scheduler,
        @UI postScheduler: Scheduler
) : SingleUseCase<Void, List<MyClubWithoutLocationUseCase.Club>>(workerScheduler, postScheduler) {

    override fun createObservable(v: Void?): Single<List<Club>> =
            userUseCase.execute().flatMap { user ->
                memberClubsUseCase.execute(user.profilGdi?.ppino)
                        .doOnError {
                            Timber.d("User has no ppino")
                        }
                        .onErrorReturnItem(GetMemberClubsUseCase.Clubs("", emptyList()))
                        .map { clubs ->
                            clubs.clubs.map { club ->
                                Club(
                                        id = club.code,
                                        idMember = club.idMember,
                                        name = club.name,
                                        hasOnlineReservation = club.hasOnlineReservation)
                            }
                        }
            }

    /**
     * The source club's code becomes id, and the other three fields are copied unchanged.
     */
    data class Club(val id: String,
                    val idMember: String,
                    val name: String,
                    val hasOnlineReservation: Boolean)
}
