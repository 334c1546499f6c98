/*
 * Reads the current user from UserRepository and turns their profilGdi data into a UserAddress
 * whose fields are never null.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUserAddressUseCase @Inject constructor(
        private val userRepository: UserRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<Void, GetUserAddressUseCase.UserAddress>(worker, ui) {

    override fun createObservable(param: Void?) =
            userRepository.getUser().map { user ->
                user.toUserAddress()
            }
    
    /**
     * Every missing value becomes an empty string: a null profilGdi yields five empty fields, and
     * a profilGdi with only a city set gives UserAddress("", "", "", city, "").
     */
    private fun User.toUserAddress(): UserAddress =
            this.profilGdi?.let {
                    // The profile's ville field maps onto city; the other fields keep their names.
                    UserAddress(
                            addressLine1 = it.addressLine1 ?: "",
                            addressLine2 = it.addressLine2 ?: "",
                            postalCode = it.postalCode ?: "",
                            city = it.ville ?: "",
                            country = it.country ?: ""
                    )
        } ?: UserAddress("", "", "", "", "")

    data class UserAddress(
            val addressLine1: String,
            val addressLine2: String,
            val postalCode: String,
            val city: String,
            val country: String
    )
}
