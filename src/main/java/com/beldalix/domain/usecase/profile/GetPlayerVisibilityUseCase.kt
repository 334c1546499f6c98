/*
 * Decides whether the player named by Param.idCrm is visible to the user returned by getUser(). It
 * zips that user's club codes with the player's UserVisibility and resolves the pair to a Boolean.
 * Club codes come from the club repository via the user's profilGdi.ppino. A null Param gives an
 * error Single without querying anything.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class GetPlayerVisibilityUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val clubRepository: ClubRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetPlayerVisibilityUseCase.Param, Boolean>(worker, ui) {

    /**
     * Zip waits for both sources, and if either emits an error the resulting Single errors instead
     * of resolving visibility.
     */
    override fun createObservable(param: Param?): Single<Boolean> {
        return param?.let { useCaseParam ->
            Single.zip(
                userRepository.getUser().flatMap { fetchClubNames(it) },
                userRepository.getUserVisibility(useCaseParam.idCrm),
                BiFunction<List<String>, UserVisibility, Boolean> { userClubs, userVisibility -> resolveVisibility(userClubs, userVisibility) }
            )
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))

    }

    data class Param(
        val idCrm: String
    )

    private fun fetchClubNames(user: User?): Single<List<String>> {
        return clubRepository.getClub(user?.profilGdi!!.ppino!!)
            //  List<Club> => Observable<Club>
            .flatMapObservable { Observable.fromIterable(it) }
            //  Drop clubs without a code
            .filter { it.codeClub?.isNotBlank() == true }
            //  Club => club code
            .map { it.codeClub!! }
            //  Collect the club codes into a list
            .toList()
            .onErrorReturn { emptyList() }
    }

    private fun resolveVisibility(userClubs: List<String>, userVisibility: UserVisibility): Boolean {
        // Scope is matched as an exact string. For example, scope CLUB with user clubs [A, B] and
        // restrictions [B] gives true, while null restrictions or any other scope give false.
        return when (userVisibility.scope) {
            "GLOBAL" -> true
            "CLUB" -> {
                if (userClubs.isNotEmpty()) {
                    userClubs.any { clubCode ->
                        userVisibility.clubRestrictions?.contains(clubCode) == true
                    }
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
