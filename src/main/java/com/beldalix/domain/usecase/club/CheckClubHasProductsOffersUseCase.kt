/*
 * Answers whether a club offers products to the current user, as a Boolean Single. It loads the
 * user and fetches the clubs for the user's ppino. Products are requested only if the requested
 * club is among those clubs with tarifAdherent true, and the answer is whether that product list
 * is non-empty. A failed user load or products request gives false instead of an error.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class CheckClubHasProductsOffersUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    val clubRepository: ClubRepository,
    val userRepository: UserRepository
) : SingleUseCase<CheckClubHasProductsOffersUseCase.Param, Boolean>(worker, ui) {

    data class Param(
        val codeClub: String
    )

    override fun createObservable(param: Param?): Single<Boolean> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            // A failed user load continues with a default User() rather than failing the Single.
            userRepository.getUser()
                .onErrorReturnItem(User())
                .flatMap { user ->
                    when (user.profilGdi?.ppino) {
                        // Without a ppino there are no clubs to match, so the answer is false.
                        // Otherwise the club must match codeClub and have tarifAdherent exactly
                        // true, so a null tarifAdherent counts as false. An empty club result
                        // becomes false through toSingle.
                        null -> Single.just(false)
                        else -> clubRepository.getClub(user.profilGdi?.ppino!!)
                            .map { clubs -> clubs.any { club -> club.codeClub == param.codeClub && club.tarifAdherent == true } }
                            .toSingle(false)
                    }
                }
                .flatMap { hasParentClub ->
                    when {
                        // Only a club where the user is an adherent is asked for its products; a
                        // failed products request counts as false.
                        hasParentClub -> clubRepository.getClubProducts(param.codeClub)
                            .map { result -> result.isNotEmpty() }
                            .onErrorReturnItem(false)
                        else -> Single.just(false)
                    }
                }
        }
    }
}
