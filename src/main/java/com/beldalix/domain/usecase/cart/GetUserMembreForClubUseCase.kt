/*
 * Finds the connected user's ppino, then loads that user's family members for a given club and
 * turns them into short display entries. createObservable checks the Param, runs
 * GetConnectedUserPpino, and passes the ppino to familyMembersForClub, which queries
 * ClubRepository.getFamille. An empty family gives a single entry for the connected user, labelled
 * with a string resource and marked as family head. Otherwise each member becomes a FamilyBasics
 * carrying its id, head flag, abbreviated name and whether it is the connected user.
 */
package com.beldalix.domain.usecase.cart

import android.content.Context
import com.beldalix.R
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.competition.GetConnectedUserPpino
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUserMembreForClubUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val userPpino: GetConnectedUserPpino,
    private val clubRepository: ClubRepository,
    private val context: Context
) : SingleUseCase<GetUserMembreForClubUseCase.Param, GetUserMembreForClubUseCase.FamilyForClub>(worker, ui) {

    /**
     * A null param becomes an error signal on the Single rather than a thrown exception, so
     * subscribers handle it in onError.
     */
    override fun createObservable(param: Param?): Single<FamilyForClub> {
        if (param == null) {
            return Single.error(IllegalArgumentException("Params cannot be null"))
        }
        return userPpino
            .execute()
            .flatMapSingle { ppino -> familyMembersForClub(param, ppino) }
    }

    private fun familyMembersForClub(param: Param, ppino: String): Single<FamilyForClub> {
        return clubRepository
            .getFamille(param.codeClub, ppino)
            .flatMap { members ->
                if (members.isEmpty()) {
                    // no family members for this club: build a single entry for the connected user
                    clubRepository
                        .getClub(ppino)
                        .toSingle(emptyList()).onErrorReturnItem(emptyList())
                        .map {
                            // The club list is not read, so a failing getClub only turns into an
                            // empty list and the result is the same.
                            FamilyForClub(param.codeClub, listOf(FamilyBasics(ppino, true, context.getString(R.string.Q), true)))
                        }
                } else {
                    // fromCallable runs the mapping at subscription time, so an exception inside
                    // it, such as a null idMembre hitting !!, reaches subscribers as an error.
                    Single.fromCallable {
                        FamilyForClub(
                            param.codeClub,
                            members.map {
                                FamilyBasics(
                                    it.idMembre!!,
                                    it.chefDeFamille == true,
                                    it.personne?.prenom.orEmpty() + ". " + it.personne?.nom?.firstOrNull()?.uppercase().orEmpty(),
                                    it.personne?.id == ppino
                                )
                            }
                        )
                    }
                }
            }
    }

    data class Param(
        val codeClub: String
    )

    data class FamilyForClub(
        val codeClub: String,
        val familly: List<FamilyBasics>,
    )

    data class FamilyBasics(
        val idMembre: String,
        val chefDeFamille: Boolean,
        val prenom: String?,
        val isUser: Boolean
    )
}
