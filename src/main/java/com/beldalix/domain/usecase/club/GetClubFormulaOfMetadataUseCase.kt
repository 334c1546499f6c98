/*
 * Builds the data for a club's formula screen: the club's family members plus either the given
 * offer photo or the club's offers. Members come from the club members lookup. When that list is
 * empty, a single member standing for the current user is built, named after the matching club
 * from the user's member clubs. A not-connected user yields an empty member list. A non-null photo
 * selects the formula result with no further call; otherwise the club offers are fetched and the
 * result is marked as the product case.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.club.GetClubMembersUseCase.FamilyMember
import com.beldalix.domain.usecase.club.GetClubMembersUseCase.MembersResult
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase.Clubs
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class GetClubFormulaOfMetadataUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val getClubMembersUseCase: GetClubMembersUseCase,
        private val getUserUseCase: GetUserUseCase,
        private val getClubOffersUseCase: GetClubOffersUseCase,
        private val getMemberClubsUseCase: GetMemberClubsUseCase)
    : SingleUseCase<GetClubFormulaOfMetadataUseCase.Param, GetClubFormulaOfMetadataUseCase.Result>(worker, ui) {

    /**
     * A non-null metaOfferPhoto skips the offers call, and null triggers it.
     */
    data class Param(val codeClub: String, val metaOfferPhoto: String?)

    /**
     * In the formula case products and millesime stay null; in the product case photo1Url stays
     * null.
     */
    data class Result(
            val productCase: Boolean = false,
            val photo1Url: String? = null,
            val members: MembersResult,
            val products: List<*>? = null,
            val millesime: Int? = null)

    override fun createObservable(param: Param?): Single<Result> {
        return if (param != null)  {
            // A members lookup that finishes without a value becomes an empty, non-editable list,
            // which then goes down the user fallback below.
            getClubMembersUseCase
                    .execute(GetClubMembersUseCase.Param(param.codeClub))
                    .toSingle(MembersResult(emptyList(), editable = false))
                    .flatMap { members ->
                        // Query user infos when getClubMembers is empty
                        if (members.familyMembers.isEmpty()) {
                            // Any error from the member clubs lookup becomes an empty Clubs, so
                            // the member's name ends up null instead of failing the chain.
                            getUserUseCase.execute()
                                    .flatMap { user ->
                                        getMemberClubsUseCase.execute(user.profilGdi?.ppino)
                                                .doOnError { e -> Timber.d("User has no ppino") }
                                                .onErrorReturnItem(Clubs("", emptyList()))
                                                .map { clubs ->
                                                    val name = clubs.clubs.find { it.code == param.codeClub }?.name
                                                    if (members.familyMembers.isEmpty())
                                                        // The user stands in as the only member, flagged as
                                                        // self and family head, with idMembre holding the
                                                        // name of the club whose code equals codeClub, or
                                                        // null when none matches; contact fields stay null.
                                                        MembersResult(listOf(FamilyMember(
                                                                idCrm = user.profilGdi?.idCRM,
                                                                id = user.profilGdi?.ppino,
                                                                idMembre = name,
                                                                isMe = true,
                                                                chefDeFamille = true, nom = null, prenom = null, telPortable = null, telBureau = null, telDomicile = null, email = null)),
                                                                editable = false)
                                                    else members
                                                }
                                    }
                        } else {
                            // Non-empty members pass through unchanged; the following
                            // onErrorReturn maps UserNotConnected from either branch to an empty,
                            // non-editable list and rethrows any other error.
                            Single.just(members)
                        }

                    }
                    .onErrorReturn { e ->
                        when (e) {
                            is UserDataSourceImpl.UserNotConnected ->
                                MembersResult(emptyList(), editable = false)
                            else -> throw e
                        }
                    }
                    // Organize data and finish by GetClubOffers when formulaCase == false
                    .flatMap { members ->
                         if (param.metaOfferPhoto != null) {
                            Timber.d("formulaCase")
                            Single.just(Result(
                                    productCase = false,
                                    photo1Url = param.metaOfferPhoto,
                                    members = members))
                        } else {
                            Timber.d("ProductCase")
                            // The offers result is destructured into millesime and products; an
                            // error here fails the whole Single.
                            getClubOffersUseCase
                                    .execute(GetClubOffersUseCase.Param(param.codeClub))
                                    .map { (millesime, products) ->
                                        Result(
                                                productCase = true,
                                                products = products,
                                                members = members,
                                                millesime = millesime)
                                    }
                        }
                    }
        } else {
            // A null param is reported through the Single instead of being thrown.
            Single.error(IllegalArgumentException("Param cannot be null"))
        }
    }
}
