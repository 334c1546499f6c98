/*
 * Builds a member's clubs, each marked with whether it offers online reservation, together with
 * the user's attachment club code. Club records from clubRepository are fanned out one at a time,
 * and each is enriched by a call for its operation events. The results are then collected and
 * sorted by name. Only after that is the user fetched to supply the attachment code.
 */
package com.beldalix.domain.usecase.terrain

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetMemberClubsUseCase @Inject constructor(
    private val clubRepository: ClubRepository,
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<String, GetMemberClubsUseCase.Clubs>(worker, ui) {

    /**
     * Repository fields that are null become "???" in code, idMember and name.
     */
    data class Club(
        val code: String,
        val idMember: String,
        val name: String,
        val hasOnlineReservation: Boolean
    )

    data class Clubs(
        val codeClubRattachement: String,
        val clubs: List<Club>
    )

    /**
     * A null idMember yields an IllegalArgumentException Single without touching any repository.
     */
    override fun createObservable(idMember: String?): Single<Clubs> = idMember
        ?.let {
            // An empty club list is filtered out, so the stream ends empty and toSortedList gives
            // an empty list, yet the user is still fetched. A club with a null codeClub fails the
            // whole Single.
            clubRepository
                .getClub(idMember)
                .filter { clubs ->
                    clubs.isNotEmpty()
                }
                .flatMapObservable { clubs -> Observable.fromIterable(clubs) }
                .flatMapSingle { club ->
                    val code = club.codeClub
                        ?: return@flatMapSingle Single.error(
                            IllegalArgumentException("code club is null")
                        )
                    // hasOnlineReservation is true when any returned event has id 12, and false
                    // when the event list is empty.
                    clubRepository.getClubOperationEvents(code)
                        .map { adHocList ->
                            Club(
                                code = club.codeClub ?: "???",
                                idMember = club.id ?: "???",
                                name = club.nomClub ?: "???",
                                hasOnlineReservation = adHocList.any { it.id == 12 }
                            )
                        }
                }
                .toSortedList { club, other ->
                    club.name.compareTo(other.name)
                }
                .flatMap { clubs ->
                    userRepository
                        .getUser()
                        .map { user ->
                            Clubs(
                                codeClubRattachement = user.personne?.codeClubRattachement ?: "???",
                                clubs = clubs
                            )
                        }
                }
        }
        ?: Single.error(
            IllegalArgumentException("Params cannot be null")
        )
}
