/*
 * Combines the user's clubs, each with its visibility, and the user's postal address into a single
 * ProfileSearchInfos result. The two lookups run one after the other, so a result is emitted only
 * when both succeed.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase.Club as UserClubWithVisibility
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetProfileSearchInfosUseCase @Inject constructor(
        private val userClubsWithVisibilityUseCase: GetUserClubsWithVisibilityUseCase,
        private val userAddressUseCase: GetUserAddressUseCase,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<Void, GetProfileSearchInfosUseCase.ProfileSearchInfos>(worker, ui) {

    /**
     * flatMap subscribes to the address lookup only after the clubs list arrives; if either Single
     * fails, the error propagates and no ProfileSearchInfos is built.
     */
    override fun createObservable(param: Void?): Single<ProfileSearchInfos> =
            userClubsWithVisibilityUseCase.execute().flatMap { visibleClubs ->
                userAddressUseCase.execute().map { userAddress -> createSearchInfos(visibleClubs, userAddress) }
            }

    private fun createSearchInfos(visibleClubs: List<UserClubWithVisibility>, userAddress: GetUserAddressUseCase.UserAddress) =
            ProfileSearchInfos(visibleClubs, userAddress)

    data class ProfileSearchInfos(
            val clubsWithVisibility: List<UserClubWithVisibility>,
            val userAddress: GetUserAddressUseCase.UserAddress
    )
}
